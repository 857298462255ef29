/*
 * Receives the result of copying a video into the gallery. It hides the fragment's loading
 * indicator, then posts a toast on the current activity's UI thread: saved on code 1, failed
 * otherwise. On failure it also reports the code and message under the "saveFail" action.
 */
package com.tormetra.deepvideoAIgenerator.ui.trailer;

import android.app.Application;

import androidx.appcompat.widget.AppInit;
import androidx.fragment.app.ActivityAndReportHelpers;

import app.AppLifecycleManager;

import com.tormetra.baselib.net.Contact;

public final class SaveVideoLocationCallback implements Contact.SaveVideoToLocationCallBack {
    public final TrailerHistoryFragment host;

    public SaveVideoLocationCallback(TrailerHistoryFragment trailerHistoryFragment) {
        this.host = trailerHistoryFragment;
    }

    @Override
    public void onSaveResult(int i, String str) {
        this.host.hideLoading();
        // Only result code 1 counts as saved; every other code takes the failure path.
        if (i == 1) {
            AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    AppInit.showToast("视频已保存至相册", 0);
                }
            });
            return;
        }
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                AppInit.showToast("视频保存失败，请稍后重试", 0);
            }
        });
        Application application = AppLifecycleManager.application;
        ActivityAndReportHelpers.appendAndReport(str, android.support.v4.media.FormBodyHelper.buildStringBuilder("&code=", i, "&msg="), application, "saveFail");
    }
}
