/*
 * Reads the result map of a multiple-permission request, which maps permission names to grant
 * flags. It records a storage denial in ConfigPreferences when the permissions needed on the
 * running Android version were not granted. Nothing is recorded when they were.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.tormetra.baselib.utils.ConfigPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class MediaPermissionResultHandler implements ActivityResultCallback {
    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        Map map = (Map) obj;
        Set keySet = map.keySet();
        // From API 33 only READ_MEDIA_IMAGES is checked. The loop returns at the first matching
        // key, and if the map lacks it, nothing is recorded.
        if (Build.VERSION.SDK_INT >= 33) {
            Iterator it = keySet.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                if (str.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean bool = (Boolean) map.get(str);
                    if (bool == null || !bool.booleanValue()) {
                        ConfigPreferences.setStorePermissionDenied();
                        return;
                    }
                    return;
                }
            }
            return;
        }
        // both storage permissions must be granted below Android 13
        int i = 0;
        Iterator it2 = keySet.iterator();
        while (it2.hasNext()) {
            String str2 = (String) it2.next();
            Boolean bool2 = (Boolean) map.get(str2);
            // A null or false value doesn't count. For example, read granted and write denied
            // gives 1, so the denial is stored.
            if ((str2.equals("android.permission.READ_EXTERNAL_STORAGE") || str2.equals("android.permission.WRITE_EXTERNAL_STORAGE")) && bool2 != null && bool2.booleanValue()) {
                i++;
            }
        }
        if (i != 2) {
            ConfigPreferences.setStorePermissionDenied();
        }
    }
}
