/*
 * Reports the outcome of saving a video to the gallery. Code 1 shows a saved toast on the current
 * activity's UI thread. Any other code shows a failure toast and logs a saveFail action with the
 * code, the message and way=videoPlay.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import app.AppLifecycleManager;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.utils.PlaybackStats;

public final class SaveVideoResultHandler implements Contact.SaveVideoToLocationCallBack {
    @Override
    public final void onSaveResult(int code, String msg) {
        if (code == 1) {
            AppLifecycleManager.getCurrentActivity().runOnUiThread(() -> {
                androidx.appcompat.widget.AppInit.showToast("视频已保存至相册", 0);
            });
            return;
        }
        AppLifecycleManager.getCurrentActivity().runOnUiThread(() -> {
            androidx.appcompat.widget.AppInit.showToast("视频保存失败，请稍后重试", 0);
        });
        // msg is URL-encoded so that characters such as & or = cannot split the query-style
        // parameters.
        UserManage.reportAction(AppLifecycleManager.application, "saveFail", new StringBuilder().append("&code=").append(code).append("&msg=").append(PlaybackStats.urlEncode(msg)).append("&way=videoPlay").toString());
    }
}
