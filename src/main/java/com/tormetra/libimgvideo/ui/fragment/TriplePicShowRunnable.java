/*
 * UI-thread step posted by TriplePicPathCallback. The slot, the fallback and the fragment are all
 * read from that parent callback, and only the result path is carried by this runnable, so the
 * choice of image happens here and not in the caller.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.text.TextUtils;

import app.ai.model.PicLayout;

import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.ImageLoader;

/**
 * Loads only the slot matching layout at 168 dp. It uses fallbackPath when path is null or empty,
 * so a failed result still shows an image.
 */
public final class TriplePicShowRunnable implements Runnable {
    public final TriplePicPathCallback parent;
    /**
     * Raw result from onFinished, which can be empty when the path step failed.
     */
    public final String path;

    public TriplePicShowRunnable(TriplePicPathCallback parent, String path) {
        this.parent = parent;
        this.path = path;
    }

    @Override
    public final void run() {
        // The three checks are separate ifs, but layout equals at most one constant, so at most
        // one load runs. A layout matching none of them loads nothing.
        if (parent.layout == PicLayout.ThirdLeft) {
            ImageLoader.load(parent.fragment.fragmentActivity, parent.fragment.binding.thirdLeftChooseLocal, TextUtils.isEmpty(path) ? parent.fallbackPath : path, DimenUtils.dpToPx(168), parent.fragment.getImageSize());
        }

        if (parent.layout == PicLayout.ThirdMiddle) {
            ImageLoader.load(parent.fragment.fragmentActivity, parent.fragment.binding.thirdMiddleChooseLocal, TextUtils.isEmpty(path) ? parent.fallbackPath : path, DimenUtils.dpToPx(168), parent.fragment.getImageSize());
        }

        if (parent.layout == PicLayout.ThirdRight) {
            ImageLoader.load(parent.fragment.fragmentActivity, parent.fragment.binding.thirdRightChooseLocal, TextUtils.isEmpty(path) ? parent.fallbackPath : path, DimenUtils.dpToPx(168), parent.fragment.getImageSize());
        }
    }
}
