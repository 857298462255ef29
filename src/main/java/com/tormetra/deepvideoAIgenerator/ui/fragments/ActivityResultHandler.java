/*
 * Activity-result callback that sends the chat fragment's pending entity once the launched
 * activity returns.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.tormetra.baselib.mgr.UserManage;

public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final AiChatFragment fragment;

    public ActivityResultHandler(AiChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // The result code is not checked; the pending entity is sent only when the user state is
        // normal, and otherwise it stays pending. It is cleared after sending, so a later result
        // cannot send it again.
        if (fragment.pendingEntity != null && UserManage.isUserStateNormal()) {
            fragment.sendMessage(fragment.pendingEntity);
            fragment.pendingEntity = null;
        }
    }
}
