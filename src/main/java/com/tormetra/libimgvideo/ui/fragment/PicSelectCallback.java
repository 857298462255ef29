/*
 * Receives the saved path of a downscaled picked image. When the path is non-empty, it becomes the
 * current left or right path in both the fragment and picAttribute, so later uploads and checks
 * use the smaller copy.
 */
package com.tormetra.libimgvideo.ui.fragment;

import app.AppLifecycleManager;

import com.tormetra.baselib.utils.FileUtils;

import app.ai.model.PicLayout;

/**
 * 用于图片选择压缩完成后的文件回调
 */
public final class PicSelectCallback implements FileUtils.FileCallback {
    public final ImgVideoDoubleFragment outer;
    public final PicLayout layout;
    public final String localPath;

    public PicSelectCallback(ImgVideoDoubleFragment outer, PicLayout layoutType, String localPath) {
        this.outer = outer;
        this.layout = layoutType;
        this.localPath = localPath;
    }

    @Override
    public final void onFinished(final String newUrl) {
        if (!newUrl.isEmpty()) {
            if (layout == PicLayout.DoubleLeft) {
                outer.leftImagePath = newUrl;
                outer.picAttribute.leftPicPath = outer.leftImagePath;
            }
            if (layout == PicLayout.DoubleRight) {
                outer.rightImagePath = newUrl;
                outer.picAttribute.rightPicPath = outer.rightImagePath;
            }
        }
        // The preview update always runs on the current activity's UI thread, with
        // PicPreviewRunnable choosing between the new path and the original one.
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new PicPreviewRunnable(this, newUrl));
    }
}
