/*
 * Reacts to the download of an example file on the picture-detail screen. A finished file either
 * goes through the shared WatermarkProcessor or goes straight to the UI through the activity's
 * main handler. A failed download is retried on a two-second delay, using the same FileDownParam,
 * until its retry counter exceeds five.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import com.tormetra.baselib.entities.FileDownParam;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.WatermarkProcessor;
import com.tormetra.baselib.utils.FileUtils;

public final class PicExampleDetailListener
        implements FileUtils.DownloadListener {

    public final AiPicExampleDetailActivity activity;

    public PicExampleDetailListener(AiPicExampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(String path) {
        if (UserManage.shouldShowWaterMark()) {
            // The listener is placed on the processor singleton before addWatermark starts, so the
            // processor can report back to ExampleWatermarkListener with this path.
            WatermarkProcessor.getInstance().listener = new ExampleWatermarkListener(this, path);
            WatermarkProcessor.getInstance().addWatermark(path);
        } else {
            activity.mainHandler.post(new androidx.appcompat.app.TypedRunnable(this, 23, path));
        }
    }

    @Override
    public void onFailed(String url, FileDownParam params) {
        // The counter is raised before the check, so failures one to five each schedule a retry,
        // and the sixth failure posts UiActionRunnable2 code 0.
        params.setRetryNum(params.getRetryNum() + 1);
        // give up after five retries, otherwise retry after two seconds
        if (params.getRetryNum() > 5) {
            activity.mainHandler.post(new UiActionRunnable2(0, this));
            return;
        }
        activity.mainHandler.postDelayed(new RetryDownloadTask(params), 2000);
    }
}
