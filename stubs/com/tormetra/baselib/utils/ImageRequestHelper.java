// Stand-in for the PictureSelector library, which Maven Central does not serve; only the members this app calls.
package com.tormetra.baselib.utils;

import android.app.Activity;
import android.content.Intent;

import com.tormetra.libselector.basic.PictureSelectorSupporterActivity;

import pickerbuilder.MediaPickerBuilder;
import pickerconfig.MediaPickerConfig;
import selection.SelectorConfig;

/**
 * Starts the picker a MediaPickerBuilder describes; the chosen items come back to the host
 * activity's onActivityResult under request code 188, as the "extra_result_media" list.
 */
public final class ImageRequestHelper {

    private ImageRequestHelper() {
    }

    public static void startPicker(MediaPickerBuilder builder) {
        Activity activity = builder.host.getActivity();
        if (activity == null) {
            throw new NullPointerException("Activity cannot be null");
        }
        MediaPickerConfig pickerConfig = (MediaPickerConfig) builder.config;
        SelectorConfig config = new SelectorConfig();
        config.chooseMode = pickerConfig.videoEnabled ? 0 : 1;
        config.selectionMode = pickerConfig.selectionMode;
        config.maxSelectNum = pickerConfig.selectLimit > 0 ? pickerConfig.selectLimit : pickerConfig.selectedLimit;
        config.isGif = pickerConfig.gifEnabled;
        config.isDisplayCamera = pickerConfig.cameraEnabled;
        config.imageEngine = pickerConfig.imageEngine;
        config.isActivityResultBack = true;
        config.isResultListenerBack = false;
        SelectorConfig.active = config;
        activity.startActivityForResult(new Intent(activity, PictureSelectorSupporterActivity.class), SelectorLauncher.REQUEST_CODE);
    }

    /** Compression of chosen pictures; the stand-in picker returns them uncompressed. */
    public static class CompressConfig {
        public int quality = 80;
        public long minSizeKb = 100;
    }
}
