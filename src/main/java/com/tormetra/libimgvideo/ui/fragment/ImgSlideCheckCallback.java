/*
 * Finishes one image check when the file step reports a path. On the UI thread of the activity in
 * front, a non-empty path becomes the item's imgPath. The item is then flagged isCheckImgSlideSize
 * and the listener's onImageChecked is called.
 */
package com.tormetra.libimgvideo.ui.fragment;

import app.AppLifecycleManager;
import callback.ImageCheckListener;

import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.libimgvideo.entities.ImgCheckEntity;

public final class ImgSlideCheckCallback implements FileUtils.FileCallback {
    public final ImgCheckEntity entity;
    public final ImageCheckListener callback;

    public ImgSlideCheckCallback(ImgCheckEntity entity, ImageCheckListener callback) {
        this.entity = entity;
        this.callback = callback;
    }

    @Override
    public final void onFinished(final String path) {
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // An empty path means no new file was written, so the item keeps pointing at its
                // own picture.
                if (!path.isEmpty()) {
                    entity.imgPath = path;
                }

                entity.isCheckImgSlideSize = true;
                callback.onImageChecked();
            }
        });
    }
}
