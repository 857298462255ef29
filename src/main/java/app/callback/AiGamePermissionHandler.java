/*
 * Handles the result of a multiple-permission request for the restore activity. On API 33 and
 * above it checks only READ_MEDIA_IMAGES; on older versions it needs both external-storage
 * permissions. When the needed permissions are granted it clicks the activity's confirm button to
 * continue, and otherwise it records the denial in ConfigPreferences.
 */
package app.callback;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.tormetra.baselib.ui.AiGamePlayCustomRestoreActivity;
import com.tormetra.baselib.utils.ConfigPreferences;

import java.util.Iterator;
import java.util.Map;

public final class AiGamePermissionHandler implements ActivityResultCallback {
    public final AiGamePlayCustomRestoreActivity activity;

    public AiGamePermissionHandler(AiGamePlayCustomRestoreActivity aiGamePlayCustomRestoreActivity) {
        this.activity = aiGamePlayCustomRestoreActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The result is a map from permission name to Boolean, so only the entries actually
        // present in the map are examined.
        Iterator it = ((Map) obj).keySet().iterator();
        if (Build.VERSION.SDK_INT >= 33) {
            while (it.hasNext()) {
                String str = (String) it.next();
                if (str.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean bool = (Boolean) ((Map) obj).get(str);
                    // A null value counts as denied, the same as false; on a grant the method
                    // returns at once so no denial is recorded.
                    if (Boolean.valueOf(bool!=null).booleanValue() && bool) {
                        this.activity.binding.sureButton.performClick();
                        return;
                    }
                    ConfigPreferences.setStorePermissionDenied();
                }
            }
            // If READ_MEDIA_IMAGES is not in the map, neither the click nor the denial happens.
            return;
        }
        int grantedCount = 0;
        int permissionCount = 0;
        while (it.hasNext()) {
            String permission = (String) it.next();
            Boolean granted = (Boolean) ((Map) obj).get(permission);
            if (permission.equals("android.permission.READ_EXTERNAL_STORAGE") || permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                if (Boolean.valueOf(granted!=null).booleanValue() && granted) {
                    grantedCount++;
                }
                permissionCount++;
            }
        }
        // Both storage permissions must be granted: read granted and write denied gives 1 and
        // records a denial, while a map with neither storage key leaves permissionCount at 0 and
        // records nothing.
        if (grantedCount == 2) {
            this.activity.binding.sureButton.performClick();
        } else if (permissionCount != 0){
            ConfigPreferences.setStorePermissionDenied();
        }
    }
}
