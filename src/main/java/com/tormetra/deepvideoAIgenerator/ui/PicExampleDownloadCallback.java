/*
 * Handles the result of an example image download on the picture example detail screen. A failure
 * retries with the same FileDownParam after two seconds, counting attempts on the param itself.
 * Once that count passes five, it posts a DispatchRunnable with code 23. Success posts a
 * CameraTaskRunnable with code 22 and the result string, and every follow-up goes through the
 * activity's main handler.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import app.camera.CameraTaskRunnable;

import com.tormetra.baselib.entities.FileDownParam;
import com.tormetra.baselib.utils.FileUtils;

import app.wellevex.work.DispatchRunnable;

public final class PicExampleDownloadCallback implements FileUtils.DownloadListener {
    public final AiPicExampleDetailActivity activity;

    public PicExampleDownloadCallback(AiPicExampleDetailActivity aiPicExampleDetailActivity) {
        this.activity = aiPicExampleDetailActivity;
    }

    @Override // com.tormetra.baselib.utils.FileUtils.DownloadListener
    public final void onFailed(String str, FileDownParam fileDownParam) {
        // The counter rises before the check. With a param starting at 0, failures one to five
        // each schedule a retry, and the sixth gives 6 and stops.
        fileDownParam.setRetryNum(fileDownParam.getRetryNum() + 1);
        // give up after five retries, otherwise retry in two seconds
        if (fileDownParam.getRetryNum() > 5) {
            this.activity.mainHandler.post(new DispatchRunnable(23, this));
        } else {
            this.activity.mainHandler.postDelayed(new PicExampleRetryRunnable(fileDownParam), 2000L);
        }
    }

    @Override // com.tormetra.baselib.utils.FileUtils.DownloadListener
    public final void onFinished(String str) {
        // The finished string is handed to the runnable together with this callback.
        this.activity.mainHandler.post(new CameraTaskRunnable(this, 22, str));
    }
}
