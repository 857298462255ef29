/*
 * Handles the storage-permission result for the picture picker. On API 33 and above only
 * READ_MEDIA_IMAGES is checked; older versions need both READ_EXTERNAL_STORAGE and
 * WRITE_EXTERNAL_STORAGE. Granted permissions make the activity load its pictures. A denial is
 * recorded in ConfigPreferences and the activity is finished.
 */
package app.callback;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import listener.OnVideoSelectedListener;

import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.baselib.utils.ConfigPreferences;

import java.util.Iterator;
import java.util.Map;

public final class SelectPicturePermissionHandler implements ActivityResultCallback {
    public final SelectPictureActivity activity;

    public SelectPicturePermissionHandler(SelectPictureActivity selectPictureActivity) {
        this.activity = selectPictureActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Iterator it = ((Map) obj).keySet().iterator();
        SelectPictureActivity selectPictureActivity = this.activity;
        int permissionCount;
        if (Build.VERSION.SDK_INT >= 33) {
            while (it.hasNext()) {
                String str = (String) it.next();
                if (str.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean bool = (Boolean) ((Map) obj).get(str);
                    // A null value counts as denied, the same as false; on a grant the method
                    // returns before any denial is recorded.
                    if (Boolean.valueOf(bool!=null).booleanValue() && bool) {
                        OnVideoSelectedListener onVideoSelectedListener = SelectPictureActivity.resultCallback;
                        selectPictureActivity.loadPictures();
                        return;
                    }
                    ConfigPreferences.setStorePermissionDenied();
                    selectPictureActivity.finish();
                }
            }
            // If the map has no READ_MEDIA_IMAGES entry, nothing is loaded and the activity stays
            // open.
            return;
        }
        // Only granted storage permissions are counted, and other keys in the map are ignored.
        permissionCount = 0;
        while (it.hasNext()) {
            String permission = (String) it.next();
            Boolean granted = (Boolean) ((Map) obj).get(permission);
            if (permission.equals("android.permission.READ_EXTERNAL_STORAGE") || permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                if (Boolean.valueOf(granted!=null).booleanValue() && granted) {
                    permissionCount++;
                }
            }
        }

        // Both the read and the write storage permission must be granted
        if (permissionCount == 2) {
            OnVideoSelectedListener onVideoSelectedListener2 = SelectPictureActivity.resultCallback;
            selectPictureActivity.loadPictures();
            return;
        }
        // Any count below 2 lands here, for example read granted and write denied giving 1, or a
        // map with no storage keys giving 0, so the denial is recorded and the picker closes.
        ConfigPreferences.setStorePermissionDenied();
        selectPictureActivity.finish();
    }
}
