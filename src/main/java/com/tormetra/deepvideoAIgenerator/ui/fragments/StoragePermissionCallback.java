/*
 * Handles the storage permission result for MivoViaHistoryFragment and, when access is granted,
 * saves the fragment's currentVideo to the phone. From API 33 only READ_MEDIA_IMAGES is checked.
 * Below that, both READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE must be granted. A refusal is
 * recorded through ConfigPreferences.setStorePermissionDenied.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.Manifest;
import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.tormetra.baselib.utils.ConfigPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class StoragePermissionCallback implements ActivityResultCallback {
    public final MivoViaHistoryFragment fragment;

    @Override
    public void onActivityResult(Object value) {
        Map permissionsMap = (Map) value;
        Set<String> permissionKeys = permissionsMap.keySet();
        int accessCount = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Iterator keyIterator = permissionKeys.iterator();

            while (keyIterator.hasNext()) {
                String permission = (String) keyIterator.next();
                if (permission.equals(Manifest.permission.READ_MEDIA_IMAGES)) {
                    Boolean isGranted = (Boolean) permissionsMap.get(permission);
                    // A null entry counts as denied and records the denial.
                    if (isGranted != null && isGranted) {
                        fragment.saveVideoToPhone(fragment.currentVideo);
                        // Returning right after the save means the grant leads to only one save
                        // call.
                        return;
                    } else {
                        // 记录“永久不允许”状态
                        ConfigPreferences.setStorePermissionDenied();
                    }
                }
            }
            // This keeps the older two-permission check below from running on API 33 and above.
            return;
        }

        Iterator iterator = permissionKeys.iterator();

        while (iterator.hasNext()) {
            String permission = (String) iterator.next();
            Boolean isGranted = (Boolean) permissionsMap.get(permission);
            if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (isGranted != null && isGranted) {
                    accessCount++;
                }
            }
        }

        // Unlike the API 33 branch, any shortfall records the denial, even when neither storage
        // key was in the map. For example, one of the two granted gives accessCount 1 and takes
        // the else branch.
        if (accessCount == 2) {
            fragment.saveVideoToPhone(fragment.currentVideo);
        } else {
            ConfigPreferences.setStorePermissionDenied();
        }
    }

    public StoragePermissionCallback(MivoViaHistoryFragment fragment) {
        this.fragment = fragment;
    }
}
