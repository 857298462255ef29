/*
 * Finishes a size-check step for an image that needed no scaling but was saved again as a jpg. On
 * the UI thread it takes the saved path if there is one, marks the entity checked and resumes the
 * chain through onSizeChecked.
 */
package com.tormetra.libimgvideo.ui.fragment;

import app.AppLifecycleManager;

import callback.ImgSizeChecker;

import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.libimgvideo.entities.ImgCheckEntity;

/**
 * 图片无需缩放时重新保存后的 FileCallback
 */
public final class ImgSizeRetryCallback implements FileUtils.FileCallback {
    public final ImgCheckEntity entity;
    public final ImgSizeChecker checker;

    public ImgSizeRetryCallback(ImgCheckEntity entity, ImgSizeChecker checker) {
        this.entity = entity;
        this.checker = checker;
    }

    @Override
    public final void onFinished(final String path) {
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The entity is marked checked even when the path is empty, so findUncheckedImage
                // never returns this entity again.
                if (!path.isEmpty()) {
                    entity.imgPath = path;
                }
                entity.isCheckImgSlideSize = true;
                checker.onSizeChecked();
            }
        });
    }
}
