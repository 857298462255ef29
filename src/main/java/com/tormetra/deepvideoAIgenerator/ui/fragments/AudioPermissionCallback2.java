package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.Manifest;

import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

/**
 * 录音权限申请返回后的回调（聊天页）：关闭权限提示弹窗，授权时开始语音输入。
 */
public final class AudioPermissionCallback2 implements ActivityResultCallback<Map<String, Boolean>> {
    public final AiChatFragment fragment;

    public AudioPermissionCallback2(AiChatFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A missing or null RECORD_AUDIO entry counts as a refusal, which only closes the tip.
     */
    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        BasePopupWindow popup = fragment.binding.inputView.getPopPermissionTipWindow();
        if (popup != null) {
            popup.dismiss();
        }
        Boolean granted = result.get(Manifest.permission.RECORD_AUDIO);
        if (granted != null && granted) {
            fragment.binding.inputView.startVoiceInput();
        }
    }
}
