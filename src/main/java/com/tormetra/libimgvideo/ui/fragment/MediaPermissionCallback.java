/*
 * Handles the result of a multi-permission request for the three-image fragment, given as a map
 * from permission name to granted flag. On API 33 and up only READ_MEDIA_IMAGES counts; below
 * that, both external-storage read and write must be granted. When permission is granted, the
 * album button for the slot in pendingUploadSlot is clicked again; otherwise the denial is
 * recorded in ConfigPreferences.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.tormetra.baselib.utils.ConfigPreferences;

import java.util.Map;
import java.util.Set;

public final class MediaPermissionCallback implements ActivityResultCallback {
    public final AiImgVideoTripleFragment fragment;

    public MediaPermissionCallback(AiImgVideoTripleFragment aiImgVideoThreeFragment) {
        this.fragment = aiImgVideoThreeFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        Map map = (Map) obj;
        Set<String> keySet = map.keySet();
        int readWrite = 0;
        // READ_MEDIA_IMAGES exists from API 33; older versions use the storage pair checked below.
        if (Build.VERSION.SDK_INT >= 33) {
            // If the map has no READ_MEDIA_IMAGES key, neither a click nor a denial happens.
            for (String readAlbum : keySet) {
                if (readAlbum.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean bool = (Boolean) map.get(readAlbum);
                    // A null flag counts as denied.
                    if (bool == null || !bool.booleanValue()) {
                        ConfigPreferences.setStorePermissionDenied();
                    } else {
                        AiImgVideoTripleFragment aiImgVideoThreeFragment = this.fragment;
                        int i = aiImgVideoThreeFragment.pendingUploadSlot;
                        // Slot 0 is left, 1 is middle, and any other value, such as 2, is right;
                        // performClick re-fires that button's click listener.
                        if (i == 0) {
                            aiImgVideoThreeFragment.binding.selectThirdLeftAlbumBtn.performClick();
                        } else if (i == 1) {
                            aiImgVideoThreeFragment.binding.selectThirdMiddleAlbumBtn.performClick();
                        } else {
                            aiImgVideoThreeFragment.binding.selectThirdRightAlbumBtn.performClick();
                        }
                    }
                }
            }
            return;
        }
        // Counts the granted entries among the two storage keys. For example, read granted but
        // write denied gives 1, which records a denial.
        for (String readWrite2 : keySet) {
            Boolean resultMap = (Boolean) map.get(readWrite2);
            if ((readWrite2.equals("android.permission.READ_EXTERNAL_STORAGE") || readWrite2.equals("android.permission.WRITE_EXTERNAL_STORAGE")) && resultMap != null && resultMap.booleanValue()) {
                readWrite++;
            }
        }
        if (readWrite == 2) {
        AiImgVideoTripleFragment aiImgVideoThreeFragment2 = this.fragment;
        int i2 = aiImgVideoThreeFragment2.pendingUploadSlot;
        if (i2 == 0) {
            aiImgVideoThreeFragment2.binding.selectThirdLeftAlbumBtn.performClick();
        } else if (i2 == 1) {
            aiImgVideoThreeFragment2.binding.selectThirdMiddleAlbumBtn.performClick();
        } else {
            aiImgVideoThreeFragment2.binding.selectThirdRightAlbumBtn.performClick();
        }
        } else {
            ConfigPreferences.setStorePermissionDenied();
        }
    }
}
