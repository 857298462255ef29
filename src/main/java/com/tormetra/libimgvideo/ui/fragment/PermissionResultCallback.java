/*
 * Handles the storage permission result for the double-image picker and replays the button click
 * that asked for it. The fragment's pendingClickType decides which button: 0 is left, anything
 * else is right.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.Manifest;
import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.tormetra.baselib.utils.ConfigPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class PermissionResultCallback implements ActivityResultCallback<Map<String, Boolean>> {

    public final ImgVideoDoubleFragment fragment;

    public PermissionResultCallback(ImgVideoDoubleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Map<String, Boolean> permissionMap) {
        Set<String> keys = permissionMap.keySet();
        // Counts granted entries among the two legacy storage permissions; only used below API 33.
        int matchCount = 0;

        // Before API 33 both READ and WRITE external storage must be granted. For example, READ
        // true with WRITE false gives matchCount 1, and the denial is recorded.
        if (Build.VERSION.SDK_INT < 33) {
            Iterator<String> iterator = keys.iterator();

            while (iterator.hasNext()) {
                String key = iterator.next();
                Boolean granted = permissionMap.get(key);

                if (
                        key.equals(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                                key.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ) {
                    if (granted != null && granted) {
                        ++matchCount;
                    }
                }
            }
        } else {
            Iterator<String> iterator = keys.iterator();

            while (iterator.hasNext()) {
                String permission = iterator.next();

                // From API 33 only READ_MEDIA_IMAGES matters, and the first match decides the
                // outcome and returns at once.
                if (permission.equals(Manifest.permission.READ_MEDIA_IMAGES)) {
                    Boolean granted = permissionMap.get(permission);
                    if (granted != null && granted) {
                        ImgVideoDoubleFragment frag = fragment;
                        if (frag.pendingClickType == 0) {
                            frag.binding.leftSelectBtn.performClick();
                        } else {
                            frag.binding.rightSelectBtn.performClick();
                        }
                    } else {
                        ConfigPreferences.setStorePermissionDenied();
                    }
                    return;
                }
            }
            // If READ_MEDIA_IMAGES is not in the result map, neither the click nor a denial record
            // happens.
            return;
        }

        // Both storage permissions must be granted
        if (matchCount == 2) {
            ImgVideoDoubleFragment frag = fragment;
            if (frag.pendingClickType == 0) {
                frag.binding.leftSelectBtn.performClick();
            } else {
                frag.binding.rightSelectBtn.performClick();
            }
        } else {
            ConfigPreferences.setStorePermissionDenied();
        }
    }
}
