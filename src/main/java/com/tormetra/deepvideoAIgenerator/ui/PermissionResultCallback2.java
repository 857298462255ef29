/*
 * Handles a multiple-permission request result for AiCustomGamePlayMakeActivity. If the needed
 * storage or media permissions are granted, it retries the upload widget's pending click;
 * otherwise it records that storage permission was denied.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayUploadResourceWidget;

import java.util.Map;
import java.util.Set;

public final class PermissionResultCallback2 implements ActivityResultCallback {

    public final AiCustomGamePlayMakeActivity activity;

    public PermissionResultCallback2(AiCustomGamePlayMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        Map<String, Boolean> map = (Map<String, Boolean>) result;

        Set<String> keys = map.keySet();
        AiCustomGamePlayMakeActivity owner = activity;

        // On API 33 and above only READ_MEDIA_IMAGES is looked at and other keys are ignored; if
        // that key is absent, nothing happens at all.
        if (Build.VERSION.SDK_INT >= 33) {
            for (String key : keys) {
                if (key.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean value = map.get(key);
                    if (value != null && value) {
                        ((AiGamePlayUploadResourceWidget) owner.binding.resourceWidget).retryPendingClick();
                    } else {
                        ConfigPreferences.setStorePermissionDenied();
                    }
                }
            }
        } else {
            // Below API 33 both READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE must be granted.
            // For example, read granted and write denied gives grantCount 1, which records a
            // denial.
            int grantCount = 0;

            for (String key : keys) {
                Boolean value = map.get(key);

                if ((key.equals("android.permission.READ_EXTERNAL_STORAGE") || key.equals("android.permission.WRITE_EXTERNAL_STORAGE"))
                        && value != null && value) {
                    grantCount++;
                }
            }

            if (grantCount == 2) {
                ((AiGamePlayUploadResourceWidget) owner.binding.resourceWidget).retryPendingClick();
            } else {
                ConfigPreferences.setStorePermissionDenied();
            }
        }
    }
}
