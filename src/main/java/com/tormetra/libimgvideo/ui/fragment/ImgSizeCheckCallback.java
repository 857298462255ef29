/*
 * Finishes one step of the image size-check chain after a downscaled copy is saved. On the current
 * activity's UI thread it takes the saved path unless it is empty, marks the entity checked, and
 * calls onSizeChecked to go on.
 */
package com.tormetra.libimgvideo.ui.fragment;

import app.AppLifecycleManager;

import callback.ImgSizeChecker;

import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.libimgvideo.entities.ImgCheckEntity;

/**
 * 用于图片尺寸检查和压缩处理的 FileCallback
 */
public final class ImgSizeCheckCallback implements FileUtils.FileCallback {
    public final ImgCheckEntity entity;
    public final ImgSizeChecker checker;

    public ImgSizeCheckCallback(ImgCheckEntity entity, ImgSizeChecker checker) {
        this.entity = entity;
        this.checker = checker;
    }

    @Override
    public final void onFinished(final String path) {
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty path keeps the original file, but the entity is still marked checked,
                // so the chain cannot stall on it.
                if (!path.isEmpty()) {
                    entity.imgPath = path;
                }
                entity.isCheckImgSlideSize = true;
                checker.onSizeChecked();
            }
        });
    }
}
