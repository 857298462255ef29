/*
 * Handles the map returned by a multiple-permission request for AiChatFragment2. A microphone
 * result starts voice input or shows a reminder popup. A storage or media-image result opens the
 * camera or the file picker, depending on fragment.pickSource. On Android 13 and later only
 * READ_MEDIA_IMAGES is checked for the picker; on older versions both external storage permissions
 * must be granted. A storage denial is recorded in ConfigPreferences.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.tormetra.baselib.pop.PopReminder;
import com.tormetra.baselib.utils.ConfigPreferences;

import java.util.Map;
import java.util.Set;

import razerdp.basepopup.BasePopupWindow;

public final class PermissionResultCallback implements ActivityResultCallback {

    public final AiChatFragment2 fragment;

    public PermissionResultCallback(AiChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object t) {
        // 处理权限请求结果
        Map<String, Boolean> resultMap = (Map<String, Boolean>) t;
        // The map goes from permission name to granted flag, and a null flag counts as denied.
        Set<String> keys = resultMap.keySet();
        for (String key : keys) {
            Boolean result = resultMap.get(key);
            if (key.equals(Manifest.permission.RECORD_AUDIO)) {
                if (result != null && result) {
                    // Any permission tip popup that is still open is dismissed before voice input
                    // starts.
                    BasePopupWindow previousPopup =  fragment.inputView.getPopPermissionTipWindow();;
                    if(previousPopup!=null){
                        previousPopup.dismiss();
                    }
                    fragment.inputView.startVoiceInput();;
                } else {
                    AiChatFragment2 chatFragment = fragment;
                    Context context = chatFragment.getContext();
                    PopReminder popReminder = new PopReminder(context);
                    // On denial, the reminder offers two choices whose listeners receive the
                    // fragment and the popup, and the first also receives the context.
                    popReminder.showChoices("请开启麦克风权限，为您提供语音识别", new PermissionSettingsClickListener(chatFragment, popReminder, context), new PermissionTipClickListener2(chatFragment, popReminder));
                    popReminder.show();
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            keys = resultMap.keySet();
            for (String key : keys) {
                if (key.equals(Manifest.permission.READ_MEDIA_IMAGES)) {
                    Boolean result = resultMap.get(key);
                    if (result != null && result) {
                        // pickSource 0 opens the camera and 1 opens the file picker; any other
                        // value does nothing.
                        if (fragment.pickSource == 0) {
                            fragment.openCamera();
                        } else if (fragment.pickSource == 1) {
                            fragment.openFilePicker();
                        }
                    } else {
                        ConfigPreferences.setStorePermissionDenied();
                    }
                }
            }
        } else {
            keys = resultMap.keySet();
            boolean boo = false;
            // avr counts granted storage permissions, so READ and WRITE must both be in the map
            // and both granted. For example, read granted and write denied gives 1, which records
            // a denial. boo notes whether any storage permission was in the map at all, so a map
            // with only RECORD_AUDIO records nothing.
            int avr = 0;
            for (String key : keys) {
                Boolean result = resultMap.get(key);
                if (key.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || key.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    boo = true;
                    if (result != null && result) {
                        avr++;
                    }
                }
            }
            if (avr == 2) {
                if (fragment.pickSource == 0) {
                    fragment.openCamera();
                } else if (fragment.pickSource == 1) {
                    fragment.openFilePicker();
                }
            } else if (boo) {
                ConfigPreferences.setStorePermissionDenied();
            }
        }
    }

}
