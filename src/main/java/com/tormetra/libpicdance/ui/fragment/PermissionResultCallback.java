/*
 * Handles the result of a multiple-permission request. When the needed image or storage access is
 * granted, it clicks the fragment's footer view again. Otherwise it records the denial in
 * ConfigPreferences.
 */
package com.tormetra.libpicdance.ui.fragment;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.tormetra.baselib.utils.ConfigPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;


public final class PermissionResultCallback
    implements ActivityResultCallback
{

    public final AiZaltaRelFragment fragment;

    @Override
    public final void onActivityResult(Object obj)
    {
        Map map = (Map)obj;
        Set set = map.keySet();
        // On API 33 and above only READ_MEDIA_IMAGES counts, and the first match decides. If that
        // key is absent from the map, neither branch runs.
        if (Build.VERSION.SDK_INT >= 33)
        {
            Iterator iterator = set.iterator();
            while (iterator.hasNext())
            {
                String permission = (String)iterator.next();
                if (permission.equals("android.permission.READ_MEDIA_IMAGES"))
                {
                    Boolean granted = (Boolean)map.get(permission);
                    if (granted != null && granted.booleanValue())
                    {
                        fragment.binding.footerView.performClick();
                        return;
                    } else
                    {
                        ConfigPreferences.setStorePermissionDenied();
                        return;
                    }
                }
            }
        } else
        {
            // Both storage permissions must be granted
            int i = 0;
            // Counts granted entries among the two storage permissions. For example, read granted
            // and write denied gives 1, which is treated as a denial.
            for (String permission : (Set<String>)set)
            {
                Boolean granted = (Boolean)map.get(permission);
                if ((permission.equals("android.permission.READ_EXTERNAL_STORAGE") || permission.equals("android.permission.WRITE_EXTERNAL_STORAGE"))
                        && granted != null && granted.booleanValue())
                {
                    i++;
                }
            }
            if (i == 2)
            {
                fragment.binding.footerView.performClick();
                return;
            } else
            {
                ConfigPreferences.setStorePermissionDenied();
                return;
            }
        }
    }

    public PermissionResultCallback(AiZaltaRelFragment aipicdancefragment)
    {
        fragment = aipicdancefragment;
    }
}
