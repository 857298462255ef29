/*
 * Shows a toast on the current activity's UI thread for the result of saving a video to the
 * gallery, and reports each failure.
 */
package zaltarel;

import android.support.v4.media.FormBodyHelper;

import androidx.appcompat.widget.AppInit;
import androidx.fragment.app.ActivityAndReportHelpers;

import app.AppLifecycleManager;

import com.tormetra.baselib.net.Contact;

/**
 * 保存视频回调
 */
public final class VideoSaveCallback implements Contact.SaveVideoToLocationCallBack {
    @Override
    public final void onSaveResult(int result, String msg) {
        // Only a result of 1 counts as success; the early return keeps the failure toast and
        // report from running.
        if (result == 1) {
            AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    AppInit.showToast("视频已保存至相册", 0);
                }
            });
            return;
        }
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AppInit.showToast("视频保存失败，请稍后重试", 0);
            }
        });
        // Runs on the calling thread, not the UI thread, and sends the result code and msg under
        // the "saveFail" tag.
        ActivityAndReportHelpers.appendAndReport(msg, FormBodyHelper.buildStringBuilder("&code=", result, "&msg="), AppLifecycleManager.application, "saveFail");
    }
}
