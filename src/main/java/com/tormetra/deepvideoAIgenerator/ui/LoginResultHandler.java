/*
 * Handles a returned activity result for LoginFirstActivity by checking the user's state, not the
 * result contents. If the user is in a normal state the login screen closes, first setting result
 * code 1006 when its fromAiAnswer flag is set; otherwise it stays open.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.tormetra.baselib.mgr.UserManage;

public final class LoginResultHandler implements ActivityResultCallback {
    public final LoginFirstActivity activity;
    public LoginResultHandler(LoginFirstActivity activity) {
        this.activity = activity;
    }
    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
         // 校验一下用户是否为正常使用状态即可之后选择 finish
        if (UserManage.isUserStateNormal()) {
            if (activity.fromAiAnswer) {
                activity.setResult(1006);
                activity.finish();
            } else {
                activity.finish();
            }
        }
    }
}
