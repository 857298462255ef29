/*
 * Handles the storage-permission result for the history fragment. When the needed permissions are
 * granted it saves the fragment's current videoDetail to the phone; otherwise it records the
 * denial in preferences. From API 33 only the image-media permission decides, and below that both
 * external-storage permissions must be granted.
 */
package com.tormetra.deepvideoAIgenerator.ui.trailer;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.tormetra.baselib.utils.ConfigPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class StoragePermissionCallback implements ActivityResultCallback {
    public final TrailerHistoryFragment host;

    public StoragePermissionCallback(TrailerHistoryFragment trailerHistoryFragment) {
        this.host = trailerHistoryFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        Map map = (Map) obj;
        Set keySet = map.keySet();
        int i = 0;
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
                        // Reads the fragment's videoDetail when the result arrives, so that field
                        // must already hold the item chosen before the request.
                        TrailerHistoryFragment.saveVideoToPhone(this.host, this.host.videoDetail);
                        return;
                    }
                }
            }
            // A result map without READ_MEDIA_IMAGES ends here, with neither a save nor a recorded
            // denial.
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
        // Exactly two granted keys, read and write, allow the save; with write denied the count is
        // 1 and a denial is recorded.
        if (i == 2) {
            TrailerHistoryFragment.saveVideoToPhone(this.host, this.host.videoDetail);
        } else {
            ConfigPreferences.setStorePermissionDenied();
        }
    }
}
