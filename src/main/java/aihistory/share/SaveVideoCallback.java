/*
 * Receives the result of saving a video to the gallery. It always hides the loading view first,
 * then shows a success or failure toast on the stored activity. On failure it also reports the
 * code and the returned string under "saveFail".
 */
package aihistory.share;

import android.app.Activity;
import android.app.Application;
import android.support.v4.media.FormBodyHelper;
import android.widget.Toast;

import androidx.fragment.app.ActivityAndReportHelpers;

import app.AppLifecycleManager;

import com.tormetra.baselib.net.Contact;

/**
 * 保存视频回调
 */
public final class SaveVideoCallback implements Contact.SaveVideoToLocationCallBack{
    public final Activity activity;
    public final AiHistoryDownloader downloader;

    public SaveVideoCallback(AiHistoryDownloader aiHistoryDownloader, Activity activity) {
        this.downloader = aiHistoryDownloader;
        this.activity = activity;
    }

    @Override
    public void onSaveResult(int successCode, String simpleApplyVideoToLocation) {
        // Runs on the calling thread for both outcomes; hideLoading itself posts to the UI thread.
        downloader.hideLoading();
        // Only code 1 counts as success; 0, negative and any other value take the failure path.
        if (successCode == 1) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    Toast.makeText(SaveVideoCallback.this.activity, "视频已保存至相册", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    Toast.makeText(SaveVideoCallback.this.activity, "视频保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
            Application application = AppLifecycleManager.application;
            // The report goes through the application object rather than the activity, so it does
            // not need the activity to be alive.
            ActivityAndReportHelpers.appendAndReport(simpleApplyVideoToLocation, FormBodyHelper.buildStringBuilder("&code=", successCode, "&msg="), application, "saveFail");
        }

    }
}
