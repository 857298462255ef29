/*
 * Turns the result of saving a video to the album into feedback for the user. Status 1 posts the
 * success toast to the current activity's UI thread. Any other status posts the failure toast and
 * also reports a "saveFail" action.
 */
package com.tormetra.deepvideoAIgenerator.ui.trailer;

import android.app.Activity;
import android.widget.Toast;

import androidx.appcompat.widget.AppInit;

import app.AppContextHolder;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.utils.PlaybackStats;

public final class SaveVideoCallback implements Contact.SaveVideoToLocationCallBack {

    public SaveVideoCallback() {
    }

    @Override
    public void onSaveResult(int status, String message) {
        if (status == 1) {
            // saved to photos
            Activity cur = AppContextHolder.getCurrentActivity();
            cur.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppInit.showToast("视频已保存至相册", Toast.LENGTH_SHORT);
                }
            });
        } else {
            Activity cur = AppContextHolder.getCurrentActivity();
            cur.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppInit.showToast("视频保存失败，请稍后重试", Toast.LENGTH_SHORT);
                }
            });
            // The report runs at once on the calling thread, not inside the posted Runnable; for
            // example status -1 with message m sends "&code=-1&msg=", then the escaped m, then
            // "&way=videoPlay".
            UserManage.reportAction(AppContextHolder.application, "saveFail",
                    "&code=" + status
                    + "&msg=" + PlaybackStats.escapeMessage(message)
                    + "&way=videoPlay");
        }
    }
}
