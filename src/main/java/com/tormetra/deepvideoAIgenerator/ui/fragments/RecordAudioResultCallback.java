/*
 * Keeps no state of its own. Each time a result arrives, it reads the tip popup and the permission
 * afresh through the chat fragment's binding and activity.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;

import razerdp.basepopup.BasePopupWindow;

/**
 * 从应用设置页返回后的回调：关闭权限提示弹窗，录音权限已开启时开始语音输入。
 */
public final class RecordAudioResultCallback implements ActivityResultCallback<ActivityResult> {
    public final AiChatFragment fragment;

    public RecordAudioResultCallback(AiChatFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The settings page returns no useful result code, so only the RECORD_AUDIO check decides.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
        // The tip window may be absent, so a null popup is skipped.
        BasePopupWindow popup = fragment.binding.inputView.getPopPermissionTipWindow();
        if (popup != null) {
            popup.dismiss();
        }
        // The permission is checked again here. While it is still denied, nothing starts and the
        // user stays on the chat page.
        if (ContextCompat.checkSelfPermission(fragment.fragmentActivity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            fragment.binding.inputView.startVoiceInput();
        }
    }
}
