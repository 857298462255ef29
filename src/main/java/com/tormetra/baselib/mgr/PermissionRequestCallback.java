/*
 * Asks the activity for the given runtime permissions once a yes/no prompt returns true, using
 * request code 13 so the activity's onRequestPermissionsResult can recognize the reply; false does
 * nothing.
 */
package com.tormetra.baselib.mgr;

import android.app.Activity;

import com.tormetra.baselib.utils.ImagePreviewUtils;

public final class PermissionRequestCallback implements ImagePreviewUtils.ResultCallback {
    public final Activity activity;
    public final String[] permissions;
    public final int requestCode;

    public PermissionRequestCallback(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
        this.requestCode = 13;
    }

    @Override
    public final void onResult(boolean isGranted) {
        if (isGranted) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
