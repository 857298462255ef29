/*
 * Receives a map from permission name to grant result and either saves the video or records a
 * storage denial in ConfigPreferences. On SDK 33 and later it checks the media-image permission;
 * below that it needs both external-storage permissions.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.tormetra.baselib.utils.ConfigPreferences;

import java.util.Map;
import java.util.Set;

public final class StoragePermissionResultHandler implements ActivityResultCallback {
    public final MivoViaScheduleActivity activity;
    public StoragePermissionResultHandler(MivoViaScheduleActivity activity) {
        this.activity = activity;
    }
    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        // 获取到权限申请结果，并回调处理
        Map<String, Boolean> result = (Map<String, Boolean>) obj;
        Set<String> keys = result.keySet();
        // On SDK 33+ only READ_MEDIA_IMAGES is checked. A grant saves at once, a denial is
        // recorded, and a map without that key does neither.
        if (Build.VERSION.SDK_INT >= 33) {
            for (String str : keys) {
                if (str.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean bool = result.get(str);
                    if (bool != null && bool) {
                        activity.saveVideo();
                        return;
                    } else {
                        // 权限申请被拒绝的处理逻辑
                        ConfigPreferences.setStorePermissionDenied();
                    }
                }
            }
            return;
        }
        int i2 = 0;
        for (String str2 : keys) {
            Boolean bool2 = result.get(str2);
            if ((str2.equals("android.permission.READ_EXTERNAL_STORAGE") || str2.equals("android.permission.WRITE_EXTERNAL_STORAGE")) && bool2 != null && bool2) {
                i2++;
            }
        }
        // Both read and write must be granted. For example, read true and write false gives a
        // count of 1, so the denial is recorded instead of saving.
        if (i2 == 2) {
            activity.saveVideo();
        } else {
            // 权限申请被拒绝的处理逻辑
            ConfigPreferences.setStorePermissionDenied();
        }
    }
}
