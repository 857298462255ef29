package com.tormetra.baselib.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.tormetra.baselib.pop.PopReminder;

/**
 * Permission sets the screens ask for, and the reminder they show once the user has refused a
 * permission: the system will not ask again, so the reminder explains what the permission is for
 * and offers to open the app's settings page, where it can be turned on. The settings page is
 * started for a result under the caller's request code, so the screen can try again on return.
 * Cancelling dismisses the reminder and tells the cancel listener, if any.
 * The request methods are the same reminder under the names the screens call.
 */
public final class PermissionRequester {

    public static final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] permissions = storagePermissions;
    public static final String[] STORAGE_PERMISSIONS = storagePermissions;

    public static final String[] cameraPermissions = {
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    public static final String[] AUDIO_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
    public static final String[] RECORD_AUDIO_PERMISSIONS = AUDIO_PERMISSIONS;

    /**
     * Told that the user closed the reminder without going to the settings page.
     */
    public interface OnCancelListener {
        void onCancel();
    }

    private PermissionRequester() {
    }

    public static void showPermissionTip(Context context, String message, int requestCode, OnCancelListener cancelListener) {
        if (context == null) {
            return;
        }
        PopReminder reminder = new PopReminder(context);
        reminder.showChoices(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reminder.dismiss();
                openAppSettings(context, requestCode);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reminder.dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
        reminder.correctView.setText("去设置");
        reminder.cancelView.setText("取消");
        reminder.setOutSideDismiss(false);
        reminder.show();
    }

    /**
     * The app's page in the system settings; from an activity it is started for a result under
     * requestCode.
     */
    public static void openAppSettings(Context context, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void request(Context context, String message, int requestCode, OnCancelListener cancelListener) {
        showPermissionTip(context, message, requestCode, cancelListener);
    }

    public static void requestPermission(Context context, String message, int requestCode, OnCancelListener cancelListener) {
        showPermissionTip(context, message, requestCode, cancelListener);
    }

    public static void requestPermissionWithMessage(Context context, String message, int requestCode, OnCancelListener cancelListener) {
        showPermissionTip(context, message, requestCode, cancelListener);
    }

    public static void requestStoragePermission(Context context, String message, int requestCode, OnCancelListener cancelListener) {
        showPermissionTip(context, message, requestCode, cancelListener);
    }

    public static void requestWithMessage(Context context, String message, int requestCode, OnCancelListener cancelListener) {
        showPermissionTip(context, message, requestCode, cancelListener);
    }

    public static void requestWithRationale(Context context, String message, int requestCode, OnCancelListener cancelListener) {
        showPermissionTip(context, message, requestCode, cancelListener);
    }

    public static void requestWithTip(Context context, String message, int requestCode, OnCancelListener cancelListener) {
        showPermissionTip(context, message, requestCode, cancelListener);
    }

    public static void showPermissionDialog(Context context, String message, int requestCode, OnCancelListener cancelListener) {
        showPermissionTip(context, message, requestCode, cancelListener);
    }

    public static void showPermissionGuide(Context context, String message, int requestCode, OnCancelListener cancelListener) {
        showPermissionTip(context, message, requestCode, cancelListener);
    }

    public static void showPermissionHint(Context context, String message, int requestCode, OnCancelListener cancelListener) {
        showPermissionTip(context, message, requestCode, cancelListener);
    }

    public static void showPermissionRationale(Context context, String message, int requestCode, OnCancelListener cancelListener) {
        showPermissionTip(context, message, requestCode, cancelListener);
    }

    public static void showRationale(Context context, String message, int requestCode, OnCancelListener cancelListener) {
        showPermissionTip(context, message, requestCode, cancelListener);
    }

    public static void showSettingDialog(Context context, String message, int requestCode, OnCancelListener cancelListener) {
        showPermissionTip(context, message, requestCode, cancelListener);
    }

    public static void showSettingsTip(Context context, String message, int requestCode, OnCancelListener cancelListener) {
        showPermissionTip(context, message, requestCode, cancelListener);
    }

    public static void showTip(Context context, String message, int requestCode, OnCancelListener cancelListener) {
        showPermissionTip(context, message, requestCode, cancelListener);
    }
}
