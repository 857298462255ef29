/*
 * Turns the outcome of writing a picture into an image load on one of the triple fragment's three
 * picture slots. The slot comes from layoutType. The path is chosen on the calling thread, while
 * the view lookup and the load are posted to a main-looper Handler.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tormetra.baselib.utils.AppDirUtils;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.ImageLoader;

import app.ai.model.PicLayout;

/**
 * The scaled-down copy of a picked picture was written: the slot it was picked for shows the
 * copy, or the picked file itself when writing failed.
 */
public final class PathSaveCallback implements AppDirUtils.FileCallback {
    public final AiImgVideoTripleFragment fragment;
    public final PicLayout layoutType;
    /**
     * The picked file, kept so there is still something to show when the written path comes back
     * null or empty.
     */
    public final String imagePath;

    public PathSaveCallback(AiImgVideoTripleFragment fragment, PicLayout layoutType, String imagePath) {
        this.fragment = fragment;
        this.layoutType = layoutType;
        this.imagePath = imagePath;
    }

    @Override
    public void onFinished(String filePath) {
        // TextUtils.isEmpty treats null and "" alike, so a failed write of either kind falls back
        // to imagePath. The choice is made once, into a final local, so the posted lambda can
        // capture it.
        final String shown = TextUtils.isEmpty(filePath) ? imagePath : filePath;
        new Handler(Looper.getMainLooper()).post(() -> {
            ImageView target;
            // Only the three Third* layouts map to a view. Any other value, or null, returns from
            // the lambda without loading anything.
            if (layoutType == PicLayout.ThirdLeft) {
                target = fragment.binding.thirdLeftChooseLocal;
            } else if (layoutType == PicLayout.ThirdMiddle) {
                target = fragment.binding.thirdMiddleChooseLocal;
            } else if (layoutType == PicLayout.ThirdRight) {
                target = fragment.binding.thirdRightChooseLocal;
            } else {
                return;
            }
            // The 168 dp height goes through dp2px. The fragment's getImageSize is passed as the
            // last argument.
            ImageLoader.loadImage(fragment.fragmentActivity, target, shown, DimenUtils.dp2px(168), fragment.getImageSize());
        });
    }
}
