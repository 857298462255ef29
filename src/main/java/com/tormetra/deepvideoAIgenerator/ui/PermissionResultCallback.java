/*
 * Records a storage-permission denial from the result map of a multiple-permission request. The
 * check depends on the Android version, and only the denial case writes a preference. A grant
 * changes nothing here.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.tormetra.baselib.utils.ConfigPreferences;

import java.util.Map;
import java.util.Set;

public final class PermissionResultCallback implements
        ActivityResultCallback {

    @Override
    public void onActivityResult(Object result) {
        Map<String, Boolean> map = (Map<String, Boolean>) result;
        Set<String> keySet = map.keySet();
        // Below Android 13, both READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE must be granted.
        // For example, read granted with write denied gives count=1, and the denial is recorded.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            int count = 0;
            for (String key : keySet) {
                Boolean bool = map.get(key);
                if ((key.equals("android.permission.READ_EXTERNAL_STORAGE") || key.equals("android.permission.WRITE_EXTERNAL_STORAGE")) && bool != null && bool) {
                    count++;
                }
            }
            if (count != 2) {
                ConfigPreferences.setStorePermissionDenied();
                return;
            }
            return;
        }
        // From Android 13 on, only READ_MEDIA_IMAGES matters. If that key is missing from the map,
        // the loop ends without recording anything.
        for (String key2 : keySet) {
            if (key2.equals("android.permission.READ_MEDIA_IMAGES")) {
                Boolean bool2 = map.get(key2);
                if (bool2 == null || !bool2) {
                    ConfigPreferences.setStorePermissionDenied();
                    return;
                }
                return;
            }
        }
    }
}
