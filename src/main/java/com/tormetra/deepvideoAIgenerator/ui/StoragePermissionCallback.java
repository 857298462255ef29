/*
 * Receives the result map of a multi-permission request, keyed by permission name with a Boolean
 * grant. It either saves the activity's video or records through ConfigPreferences that storage
 * permission was denied. From API 33 only the media-images permission decides; below that, both
 * legacy storage permissions must be granted.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.tormetra.baselib.utils.ConfigPreferences;

import java.util.Map;
import java.util.Set;

public final class StoragePermissionCallback implements ActivityResultCallback {

    public final AiMixVideoScheduleActivity activity;

    public StoragePermissionCallback(AiMixVideoScheduleActivity aiMixVideoScheduleActivity) {
        this.activity = aiMixVideoScheduleActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        AiMixVideoScheduleActivity aiMixVideoScheduleActivity = this.activity;
        Map map = (Map) obj;
        Set<String> keySet = map.keySet();
        // API 33 is Android 13, where media permissions take over from the broad storage read
        // permission.
        if (Build.VERSION.SDK_INT >= 33) {
            // The first READ_MEDIA_IMAGES key found decides. If the map lacks it, the method
            // returns without saving or recording a denial.
            for (String str : keySet) {
                if (str.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean bool = (Boolean) map.get(str);
                    // A null grant value counts as denied.
                    if (bool != null && bool.booleanValue()) {
                        aiMixVideoScheduleActivity.saveVideo();
                        return;
                    } else {
                        ConfigPreferences.setStorePermissionDenied();
                        return;
                    }
                }
            }
            return;
        }
        // Both legacy storage permissions must be granted
        int i = 0;
        for (String str2 : keySet) {
            Boolean bool2 = (Boolean) map.get(str2);
            if ((str2.equals("android.permission.READ_EXTERNAL_STORAGE") || str2.equals("android.permission.WRITE_EXTERNAL_STORAGE")) && bool2 != null && bool2.booleanValue()) {
                i++;
            }
        }
        // Worked case: read and write both granted count 2 and save. Read alone counts 1 and
        // records a denial, as does an empty map.
        if (i == 2) {
            aiMixVideoScheduleActivity.saveVideo();
        } else {
            ConfigPreferences.setStorePermissionDenied();
        }
    }
}
