/*
 * Handles the permission result for saving a video from the play screen. When the storage
 * permissions needed on the running Android version are granted, it calls saveVideo. Otherwise it
 * records a denial in ConfigPreferences.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.tormetra.baselib.utils.ConfigPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class VideoPlayPermissionHandler implements ActivityResultCallback {
    public final MivoViaPlayActivity activity;

    public VideoPlayPermissionHandler(MivoViaPlayActivity mivoViaPlayActivity) {
        this.activity = mivoViaPlayActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        Map map = (Map) obj;
        Set keySet = map.keySet();
        // From API 33 only READ_MEDIA_IMAGES decides. The loop returns at the first matching key,
        // and if the map lacks it, neither saveVideo nor the denial runs.
        if (Build.VERSION.SDK_INT >= 33) {
            Iterator it = keySet.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                if (str.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean bool = (Boolean) map.get(str);
                    if (bool == null || !bool.booleanValue()) {
                        ConfigPreferences.setStorePermissionDenied();
                        return;
                    } else {
                        this.activity.saveVideo();
                        return;
                    }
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
            // A null value counts as not granted. For example, only read granted gives i of 1, and
            // the denial is recorded instead of saving.
            if ((str2.equals("android.permission.READ_EXTERNAL_STORAGE") || str2.equals("android.permission.WRITE_EXTERNAL_STORAGE")) && bool2 != null && bool2.booleanValue()) {
                i++;
            }
        }
        if (i == 2) {
            this.activity.saveVideo();
        } else {
            ConfigPreferences.setStorePermissionDenied();
        }
    }
}
