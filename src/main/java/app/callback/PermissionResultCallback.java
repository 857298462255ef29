/*
 * Handles the result of a multiple-permission request for the chat-picture crop screen. On API 33
 * and up it looks only at READ_MEDIA_IMAGES. Below that it needs both the external storage read
 * and write grants. When the needed grants are present it performs a click on the title text. When
 * they were asked for but refused, it records the denial in ConfigPreferences.
 */
package app.callback;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.tormetra.baselib.ui.ChatPicCropActivity;
import com.tormetra.baselib.utils.ConfigPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class PermissionResultCallback implements ActivityResultCallback {

    public final ChatPicCropActivity activity;

    @Override
    public final void onActivityResult(Object output) {
        // The output maps each requested permission name to its granted flag.
        Map map = (Map) output;
        Set keys = map.keySet();
        int storageRequested = 0;
        if (Build.VERSION.SDK_INT >= 33) {
            Iterator it = keys.iterator();
            // The loop stops at the READ_MEDIA_IMAGES entry. If that key is absent, nothing
            // happens and no denial is recorded.
            while (it.hasNext()) {
                String permission = (String) it.next();
                if (permission.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean granted = (Boolean) map.get(permission);
                    // A null flag counts as denied.
                    if (granted != null && granted.booleanValue()) {
                        this.activity.binding.titleText.performClick();
                        return;
                    } else {
                        ConfigPreferences.setStorePermissionDenied();
                        return;
                    }
                }
            }
            return;
        }
        Iterator it2 = keys.iterator();
        int grantedCount = 0;
        while (it2.hasNext()) {
            String permission2 = (String) it2.next();
            Boolean granted2 = (Boolean) map.get(permission2);
            // Permissions other than the two storage ones are ignored. storageRequested becomes 1
            // when either storage key appears, granted or not.
            if (permission2.equals("android.permission.READ_EXTERNAL_STORAGE") || permission2.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                if (granted2 != null && granted2.booleanValue()) {
                    // Map keys are unique, so grantedCount reaches 2 only when both keys are
                    // present and true. For example, READ granted and WRITE denied gives a count
                    // of 1 with storageRequested 1, so the denial is recorded.
                    grantedCount++;
                }
                storageRequested = 1;
            }
        }
        // Both storage permissions must be granted.
        if (grantedCount == 2) {
            this.activity.binding.titleText.performClick();
        } else if (storageRequested != 0) {
            ConfigPreferences.setStorePermissionDenied();
        }
    }

    public PermissionResultCallback(ChatPicCropActivity activity) {
        this.activity = activity;
    }
}
