/*
 * Handles the result of a multiple-permission request started from VideoListFragment. On API 33
 * and above, the video is saved only if READ_MEDIA_IMAGES was granted. Below that, both storage
 * permissions must be granted. Otherwise the denial is recorded in ConfigPreferences.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.tormetra.baselib.utils.ConfigPreferences;

import java.util.Map;
import java.util.Set;

/**
 * 针对视频列表这个特定case实现的权限请求结果监听器
 */
public final class PermissionResultCallback2 implements ActivityResultCallback {

    public final VideoListFragment fragment;

    public PermissionResultCallback2(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    // 权限请求结果监听，授权后保存视频至相册
    @Override
    public final void onActivityResult(Object resp) {
        // Each key is a requested permission, and its value says whether it was granted.
        Map<String, Boolean> resultMap = (Map<String, Boolean>) resp;
        Set<String> permissions = resultMap.keySet();
        if (Build.VERSION.SDK_INT >= 33) {
            for (String permission: permissions) {
                // Other permissions in the map are ignored. If READ_MEDIA_IMAGES is missing from
                // the map, neither a save nor a denial happens.
                if (permission.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean granted = resultMap.get(permission);
                    if (granted != null && granted) {
                        fragment.saveVideoToPhone(fragment.videoDetail);
                        break;
                    } else {
                        ConfigPreferences.setStorePermissionDenied();
                    }
                }
            }
        } else {
            // Granted storage permissions are counted, and only both together allow the save. For
            // example, READ granted and WRITE denied gives 1, so the denial is recorded.
            int grantCount = 0;
            for (String permission: permissions) {
                Boolean granted = resultMap.get(permission);
                if (permission.equals("android.permission.READ_EXTERNAL_STORAGE")
                        || permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    if (granted != null && granted) {
                        grantCount++;
                    }
                }
            }
            if (grantCount == 2) {
                fragment.saveVideoToPhone(fragment.videoDetail);
            } else {
                ConfigPreferences.setStorePermissionDenied();
            }
        }
    }
}
