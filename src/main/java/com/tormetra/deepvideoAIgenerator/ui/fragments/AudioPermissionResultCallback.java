/*
 * After the microphone permission request returns, closes the permission tip popup if one is
 * shown. Voice input starts only when RECORD_AUDIO is granted (checkSelfPermission returns 0); a
 * denial just closes the tip.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;

import razerdp.basepopup.BasePopupWindow;

public final class AudioPermissionResultCallback implements ActivityResultCallback {
    public final AiChatFragment2 fragment;

    public AudioPermissionResultCallback(AiChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        BasePopupWindow popup = this.fragment.inputView.getPopPermissionTipWindow();
        if (popup != null) {
            popup.dismiss();
        }
        if (ContextCompat.checkSelfPermission(this.fragment.getFragmentActivity(), "android.permission.RECORD_AUDIO") == 0) {
            this.fragment.inputView.startVoiceInput();
        }
    }
}
