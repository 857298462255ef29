/*
 * Takes the path of a prepared picture for one slot of the three-picture layout. For the slot that
 * layout names (ThirdLeft, ThirdMiddle or ThirdRight), it stores the path both in the fragment's
 * own path field and in picAttribute. An empty path stores nothing. The show step then runs on the
 * UI thread of the activity in front through TriplePicShowRunnable.
 */
package com.tormetra.libimgvideo.ui.fragment;

import app.AppLifecycleManager;
import app.ai.model.PicLayout;

import com.tormetra.baselib.utils.FileUtils;

public final class TriplePicPathCallback implements FileUtils.FileCallback {
    public final AiImgVideoTripleFragment fragment;
    public final PicLayout layout;
    public final String fallbackPath;

    public TriplePicPathCallback(AiImgVideoTripleFragment fragment, PicLayout layout, String fallbackPath) {
        this.fragment = fragment;
        this.layout = layout;
        this.fallbackPath = fallbackPath;
    }

    @Override
    public final void onFinished(String path) {
        if (!path.isEmpty()) {
            if (layout == PicLayout.ThirdLeft) {
                fragment.leftImagePath = path;
                fragment.picAttribute.leftPicPath = path;
            }

            if (layout == PicLayout.ThirdMiddle) {
                fragment.middleImagePath = path;
                fragment.picAttribute.middlePicPath = path;
            }

            if (layout == PicLayout.ThirdRight) {
                fragment.rightImagePath = path;
                fragment.picAttribute.rightPicPath = path;
            }
        }

        // Runs for an empty path too; the runnable gets the path exactly as given.
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new TriplePicShowRunnable(this, path));
    }
}
