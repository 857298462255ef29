/*
 * Handles a multi-permission result for the single-image fragment. On API 33 and up a granted
 * READ_MEDIA_IMAGES re-clicks selectSingleAlbumBtn; below that, both storage read and write must
 * be granted. Anything else records the denial in ConfigPreferences.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.tormetra.baselib.utils.ConfigPreferences;

import java.util.Map;
import java.util.Set;

public final class StoragePermissionCallback implements ActivityResultCallback {
    public final AiImgVideoSingleFragment fragment;

    public StoragePermissionCallback(AiImgVideoSingleFragment aiImgVideoSingleFragment) {
        this.fragment = aiImgVideoSingleFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        Map map = (Map) obj;
        Set<String> keySet = map.keySet();
        int readWrite = 0;
        if (Build.VERSION.SDK_INT >= 33) {
            for (String readAlbum : keySet) {
                // Only this key matters here; a map without it leaves both the button and the
                // denial flag untouched.
                if (readAlbum.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean bool = (Boolean) map.get(readAlbum);
                    if (bool == null || !bool.booleanValue()) {
                        ConfigPreferences.setStorePermissionDenied();
                    } else {
                        this.fragment.binding.selectSingleAlbumBtn.performClick();
                    }
                }
            }
            return;
        }
        // Both keys must map to true; a missing or false entry keeps the count under 2 and records
        // a denial.
        for (String readWrite2 : keySet) {
            Boolean resultMap = (Boolean) map.get(readWrite2);
            if ((readWrite2.equals("android.permission.READ_EXTERNAL_STORAGE") || readWrite2.equals("android.permission.WRITE_EXTERNAL_STORAGE")) && resultMap != null && resultMap.booleanValue()) {
                readWrite++;
            }
        }
        if (readWrite == 2) {
            this.fragment.binding.selectSingleAlbumBtn.performClick();
        } else {
            ConfigPreferences.setStorePermissionDenied();
        }
    }
}
