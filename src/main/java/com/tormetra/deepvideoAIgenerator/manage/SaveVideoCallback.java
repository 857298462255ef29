/*
 * Reports the outcome of saving a video to the gallery with a short toast on the given activity's
 * UI thread. Result 1 counts as success. Any other result also sends a saveFail action whose query
 * string holds the result code, the encoded message and way=videoPlay.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.utils.PlaybackStats;

import android.support.v4.media.FormBodyHelper;
import com.tormetra.baselib.mgr.AppContext;

public final class SaveVideoCallback implements Contact.SaveVideoToLocationCallBack {
    public final Activity activity;

    public SaveVideoCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSaveResult(int result, String msg) {
        // Only result 1 counts as success, and every other value takes the failure path.
        if (result == 1) {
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
            Application app = AppContext.AppLifecycleManager.application;
            // The builder starts with the code and msg keys; the encoded message and the way tag
            // are appended after it.
            StringBuilder sb = FormBodyHelper.buildStringBuilder("&code=", result, "&msg=");
            sb.append(PlaybackStats.encodeValue(msg));
            sb.append("&way=");
            sb.append("videoPlay");
            UserManage.reportAction(app, "saveFail", sb.toString());
        }
    }
}
