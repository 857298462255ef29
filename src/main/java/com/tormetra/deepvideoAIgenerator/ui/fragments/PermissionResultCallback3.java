/*
 * Handles a multi-permission request result for ChatFragment2, where the value maps each
 * permission name to whether it was granted. A granted microphone permission dismisses any
 * permission tip popup and starts voice input. A refused one shows a PopReminder offering a
 * settings choice and a tip choice. Storage is then checked according to the API level. When
 * storage is granted, the fragment's pickSource opens the gallery (0) or the file picker (1);
 * otherwise the denial is recorded in ConfigPreferences.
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

public final class PermissionResultCallback3 implements ActivityResultCallback {
    public final ChatFragment2 fragment;

    @Override
    public void onActivityResult(Object value) {
        Context context;
        PopReminder popReminder;
        Boolean permissionGranted;
        BasePopupWindow permissionTipWindow;
        Map permissionsMap = (Map) value;
        int accessCount2 = 0;
        int accessCount = 0;
        Set permissionKeys = permissionsMap.keySet();
        for (String permission : (Set<String>) permissionKeys) {
            Boolean isGranted = (Boolean) permissionsMap.get(permission);
            if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                // A missing entry (null) counts as denied.
                if (isGranted != null && isGranted) {
                    permissionTipWindow = this.fragment.inputView.getPopPermissionTipWindow();
                    if (permissionTipWindow != null) {
                        permissionTipWindow.dismiss();
                    }
                    this.fragment.inputView.startVoiceInput();
                } else {
                    context = this.fragment.getContext();
                    popReminder = new PopReminder(context);
                    // The message asks the user to enable the microphone for speech recognition.
                    // Both listeners receive the fragment and this same popReminder.
                    popReminder.showChoices("请开启麦克风权限，为您提供语音识别", new SettingsClickListener(this.fragment, popReminder, context), new PermissionTipClickListener(this.fragment, popReminder));
                    popReminder.show();
                }
            }
        }

        // TIRAMISU is API 33, where image access is requested as READ_MEDIA_IMAGES. The return at
        // the end of this block keeps the older external storage check from running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            for (String permission : (Set<String>) permissionKeys) {
                if (permission.equals(Manifest.permission.READ_MEDIA_IMAGES)) {
                    permissionGranted = (Boolean) permissionsMap.get(permission);
                    if (permissionGranted != null && permissionGranted) {
                        // Any pickSource other than 0 or 1 accepts the grant without opening
                        // anything.
                        if (this.fragment.pickSource == 0) {
                            this.fragment.openGallery();
                        } else if (this.fragment.pickSource == 1) {
                            this.fragment.openFilePicker();
                        }
                    } else {
                        // 记录“永久不允许”状态
                        ConfigPreferences.setStorePermissionDenied();
                    }
                }
            }
            return;
        }

        for (String permission : (Set<String>) permissionKeys) {
            Boolean isGranted = (Boolean) permissionsMap.get(permission);
            if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (isGranted != null && isGranted) {
                    accessCount++;
                }
                // This is set whenever either storage permission appears in the map, granted or
                // not. A result with no storage permission at all therefore records no denial.
                accessCount2 = 1;
            }
        }

        // Both READ and WRITE must be granted. For example, READ granted and WRITE denied gives
        // accessCount 1 and accessCount2 1, which records the denial.
        if (accessCount == 2) {
            if (this.fragment.pickSource == 0) {
                this.fragment.openGallery();
            } else if (this.fragment.pickSource == 1) {
                this.fragment.openFilePicker();
            }
        } else if (accessCount2 != 0) {
            ConfigPreferences.setStorePermissionDenied();
        }
    }

    public PermissionResultCallback3(ChatFragment2 fragment) {
        this.fragment = fragment;
    }
}
