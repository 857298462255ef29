/*
 * Runs when the permission request screen returns. It closes the input view's permission tip
 * popup, if one exists, and starts voice input only when RECORD_AUDIO is granted at that moment.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;

import razerdp.basepopup.BasePopupWindow;

/**
 * 录音权限申请返回后的回调：关闭权限提示弹窗，已授权时开始语音输入。
 */
public final class AudioPermissionCallback implements ActivityResultCallback<ActivityResult> {
    public final ChatFragment2 outer;

    public AudioPermissionCallback(ChatFragment2 outer) { this.outer = outer; }

    @Override public void onActivityResult(ActivityResult result) {
        result.getResultCode();
        BasePopupWindow popup = outer.inputView.getPopPermissionTipWindow();
        if (popup != null) {
            popup.dismiss();
        }
        // The decision comes from the current permission state of the fragment's activity, so
        // voice input starts whenever the grant is in effect now, whatever result the screen
        // returned.
        if (ContextCompat.checkSelfPermission(outer.getFragmentActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            outer.inputView.startVoiceInput();
        }
    }
}
