/*
 * Handles the result of a multiple-permission request for media access on the video picker. If the
 * needed permissions are granted, it loads videos; otherwise it records the denial in preferences
 * and closes the activity. Which permissions count depends on the platform version.
 */
package app.callback;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.tormetra.baselib.ui.SelectVideoActivity;
import com.tormetra.baselib.utils.ConfigPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class StoragePermissionHandler implements ActivityResultCallback {
    public final SelectVideoActivity activity;

    public StoragePermissionHandler(SelectVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Map map = (Map) obj;
        Set keySet = map.keySet();
        // On API 33 and above, only READ_MEDIA_VIDEO is checked. The loop stops at that key, and
        // if the key is absent the method returns without loading or finishing.
        if (Build.VERSION.SDK_INT >= 33) {
            Iterator it2 = keySet.iterator();
            while (it2.hasNext()) {
                String str = (String) it2.next();
                if (str.equals("android.permission.READ_MEDIA_VIDEO")) {
                    Boolean bool = (Boolean) map.get(str);
                    if (bool == null || !bool.booleanValue()) {
                        ConfigPreferences.setStorePermissionDenied();
                        this.activity.finish();
                        return;
                    }
                    SelectVideoActivity activity = this.activity;
                    activity.loadVideos();
                    return;
                }
            }
            return;
        }
        // Below API 33, both storage permissions must be granted. i counts granted read and write
        // entries, so a single grant gives 1 and takes the denial path.
        int i = 0;
        Iterator it3 = keySet.iterator();
        while (it3.hasNext()) {
            String str2 = (String) it3.next();
            Boolean bool2 = (Boolean) map.get(str2);
            if ((str2.equals("android.permission.READ_EXTERNAL_STORAGE") || str2.equals("android.permission.WRITE_EXTERNAL_STORAGE")) && bool2 != null && bool2.booleanValue()) {
                i++;
            }
        }
        if (i == 2) {
            SelectVideoActivity activity2 = this.activity;
            activity2.loadVideos();
            return;
        }
        ConfigPreferences.setStorePermissionDenied();
        this.activity.finish();
    }
}
