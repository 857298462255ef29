/*
 * Receives the path produced by a FileUtils operation for the single-image fragment. A non-empty
 * path becomes the fragment's imagePath. Then, on the UI thread, the preview in
 * imgSingleChooseLocal is loaded from that path, or from fallbackPath when the result is empty.
 */
package com.tormetra.libimgvideo.ui.fragment;

import app.AppLifecycleManager;

import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.ImageLoader;

public final class ImagePathCallback implements FileUtils.FileCallback {
    public final AiImgVideoSingleFragment fragment;
    /**
     * Shown when the result is empty; it is never written to imagePath.
     */
    public final String fallbackPath;

    public ImagePathCallback(AiImgVideoSingleFragment aiImgVideoSingleFragment, String str) {
        this.fragment = aiImgVideoSingleFragment;
        this.fallbackPath = str;
    }

    @Override // com.tormetra.baselib.utils.FileUtils.FileCallback
    public final void onFinished(String str) {
        // An empty result leaves the previous imagePath in place.
        if (!str.isEmpty()) {
            this.fragment.imagePath = str;
        }
        // Loading into a view must happen on the UI thread, so the work is posted through the
        // current activity.
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                if (!str.isEmpty()) {
                    AiImgVideoSingleFragment aiImgVideoSingleFragment = fragment;
                    // The preview is 168dp high and as wide as getPreviewWidth reports.
                    ImageLoader.loadImage(aiImgVideoSingleFragment.fragmentActivity, aiImgVideoSingleFragment.binding.imgSingleChooseLocal, str, DimenUtils.dpToPx(168), aiImgVideoSingleFragment.getPreviewWidth());
                    return;
                }
                AiImgVideoSingleFragment aiImgVideoSingleFragment2 = fragment;
                ImageLoader.loadImage(aiImgVideoSingleFragment2.fragmentActivity, aiImgVideoSingleFragment2.binding.imgSingleChooseLocal, fallbackPath, DimenUtils.dpToPx(168), aiImgVideoSingleFragment2.getPreviewWidth());
            }
        });
    }
}
