/*
 * Takes the path from a file step and continues on the UI thread of the activity in front. A
 * non-empty path replaces the check item's imgPath; an empty one leaves the item on its own file.
 * The item is then marked as checked and the listener is told, so it can go on.
 */
package com.tormetra.libimgvideo.ui.fragment;

import app.AppLifecycleManager;
import callback.ImageCheckListener;

import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.libimgvideo.entities.ImgCheckEntity;

public final class ImgPathCheckCallback implements FileUtils.FileCallback {
    public final ImgCheckEntity entity;
    public final ImageCheckListener callback;

    public ImgPathCheckCallback(ImgCheckEntity entity, ImageCheckListener callback) {
        this.entity = entity;
        this.callback = callback;
    }

    @Override
    public final void onFinished(final String path) {
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (!path.isEmpty()) {
                    entity.imgPath = path;
                }

                // The flag is set even when the path was empty, so an item whose write gave no
                // file still counts as checked.
                entity.isCheckImgSlideSize = true;
                callback.onImageChecked();
            }
        });
    }
}
