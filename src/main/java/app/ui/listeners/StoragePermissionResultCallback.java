package app.ui.listeners;

import android.content.Intent;
import android.os.Build;

import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorFuncTestAudioUpload;

import java.util.Map;

/**
 * Handles the storage-permission request result for the audio test upload. It opens the audio
 * picker when READ_MEDIA_AUDIO is granted on API 33 and above, or when the pre-33 storage
 * permissions are both granted.
 */
public final class StoragePermissionResultCallback implements androidx.activity.result.ActivityResultCallback {

    public final QuateTorFuncTestAudioUpload widget;

    public StoragePermissionResultCallback(QuateTorFuncTestAudioUpload upload) {
        this.widget = upload;
    }

    @Override
    public final void onActivityResult(Object resultObject) {
        Map result = (Map) resultObject;
        java.util.Set keys = result.keySet();

        // On API 33 and above only READ_MEDIA_AUDIO is examined. This branch always returns and
        // launches the picker on a grant.
        if (Build.VERSION.SDK_INT >= 33) {
            java.util.Iterator iterator = keys.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    Object next = iterator.next();
                    String key = (String) next;
                    if (key.equals("android.permission.READ_MEDIA_AUDIO")) {
                        Boolean value = (Boolean) result.get(key);
                        // A grant opens the audio picker. A false or missing value records the denial.
                        if (
                                value != null
                                        && value.booleanValue()
                        ) {
                            Intent intent = new Intent("android.intent.action.GET_CONTENT");
                            intent.setType("audio/*");
                            this.widget.audioPickLauncher.launch(intent);
                            return;
                        }
                        ConfigPreferences.setStorePermissionDenied();
                        return;
                    }
                } else {
                    // If the result has no READ_MEDIA_AUDIO entry, nothing is recorded.
                    return;
                }
            }
        }

        java.util.Iterator iterator2 = keys.iterator();
        int count = 0;
        while (true) {
            if (iterator2.hasNext()) {
                Object next = iterator2.next();
                String key = (String) next;
                Boolean value = (Boolean) result.get(key);
                // Below API 33 only READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE count. Other
                // keys, null values and false values are skipped without stopping the loop.
                if (
                        (
                                key.equals("android.permission.READ_EXTERNAL_STORAGE")
                                        || key.equals("android.permission.WRITE_EXTERNAL_STORAGE")
                        )
                                && value != null
                ) {
                    if (value.booleanValue()) {
                        count++;
                        continue;
                    }
                }
            } else {
                // Map keys are unique, so count can reach 2 only when both storage permissions are
                // granted. One grant alone records a denial.
                if (count == 2) {
                    QuateTorFuncTestAudioUpload upload = this.widget;
                    int i = QuateTorFuncTestAudioUpload.DEFAULT_FLAG;
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    // The picker is limited to audio MIME types. Its result arrives in
                    // audioPickLauncher's callback.
                    intent.setType("audio/*");
                    upload.audioPickLauncher.launch(intent);
                    return;
                }
                ConfigPreferences.setStorePermissionDenied();
                return;
            }
        }
    }
}
