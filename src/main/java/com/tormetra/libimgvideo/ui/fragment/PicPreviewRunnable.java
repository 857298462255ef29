/*
 * Reloads the left or right preview after a picked image was downscaled. It uses the fragment's
 * image view for the side named in the callback, with the same 168 dp height and half-screen width
 * as the other previews.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.text.TextUtils;

import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.ImageLoader;

import app.ai.model.PicLayout;

/**
 * 用于更新左/右图片预览的 Runnable，在主线程加载图片
 */
public final class PicPreviewRunnable implements Runnable {
    public final PicSelectCallback selectCallback;
    public final String url;

    public PicPreviewRunnable(PicSelectCallback stat, String imgUrl) {
        this.selectCallback = stat;
        this.url = imgUrl;
    }

    @Override
    public final void run() {
        // An empty saved path falls back to the originally picked file, so the preview still shows
        // that image when the save returned no path.
        if (selectCallback.layout == PicLayout.DoubleLeft) {
            ImageLoader.loadImage(selectCallback.outer.fragmentActivity,
                    selectCallback.outer.binding.leftImageView,
                    TextUtils.isEmpty(url) ? selectCallback.localPath : url,
                    DimenUtils.dp(168),
                    selectCallback.outer.calcPreviewWidth());
        }
        if (selectCallback.layout == PicLayout.DoubleRight) {
            ImageLoader.loadImage(selectCallback.outer.fragmentActivity,
                    selectCallback.outer.binding.rightImageView,
                    TextUtils.isEmpty(url) ? selectCallback.localPath : url,
                    DimenUtils.dp(168),
                    selectCallback.outer.calcPreviewWidth());
        }
    }
}
