/*
 * Receives the granted or denied answer to the storage permission request that
 * SyroLinFragment.onResult launches. If granted, it opens the picture selector for the enhance
 * file type, with the fragment as listener. If denied, it records the denial, so that later
 * pickImage calls go to PermissionRequester instead of the authorize dialog.
 */
package syrolin;

import androidx.activity.result.ActivityResultCallback;

import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.baselib.utils.ConfigPreferences;

import model.AiFileType;

public final class PickerPermissionListener 
        implements ActivityResultCallback {

    public final SyroLinFragment fragment;

    public PickerPermissionListener(
            SyroLinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(
            final Object result) {

        // The raw result is unboxed to a boolean, so a null value would throw here.
        if ((Boolean) result) {
            SelectPictureActivity.startWithParam(
                    fragment.fragmentActivity,
                    "",
                    AiFileType.AI_PIC_ENHANCE.id,
                    fragment);
        } else {
            ConfigPreferences
                    .setStorePermissionDenied();
        }
    }
}
