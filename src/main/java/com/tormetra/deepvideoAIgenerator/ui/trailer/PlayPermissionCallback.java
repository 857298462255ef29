/*
 * Handles a multi-permission result from the video play screen, either saving the video or
 * recording a storage denial in preferences. The rule depends on the platform level: from API 33
 * only the image-media permission is checked, and below it both external-storage permissions must
 * be granted.
 */
package com.tormetra.deepvideoAIgenerator.ui.trailer;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.tormetra.baselib.utils.ConfigPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class PlayPermissionCallback implements ActivityResultCallback {
    public final MelteFenVideoPlayActivity activity;

    public PlayPermissionCallback(MelteFenVideoPlayActivity melteFenVideoPlayActivity) {
        this.activity = melteFenVideoPlayActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        Map map = (Map) obj;
        Set keySet = map.keySet();
        int i = 0;
        // On API 33 and up, the first READ_MEDIA_IMAGES key decides; a map without that key saves
        // nothing and records no denial.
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
        Iterator it2 = keySet.iterator();
        while (it2.hasNext()) {
            String str2 = (String) it2.next();
            Boolean bool2 = (Boolean) map.get(str2);
            if ((str2.equals("android.permission.READ_EXTERNAL_STORAGE") || str2.equals("android.permission.WRITE_EXTERNAL_STORAGE")) && bool2 != null && bool2.booleanValue()) {
                i++;
            }
        }
        // Counts granted storage keys: read and write both granted gives 2 and saves, while one
        // denial or a missing key leaves 1 or 0 and records a denial.
        if (i == 2) {
            this.activity.saveVideo();
        } else {
            ConfigPreferences.setStorePermissionDenied();
        }
    }
}
