/*
 * Resizes the preview container whenever a height value arrives as a string, and never lets it
 * drop below 384dp.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.PlaybackStats;

public final class ImageHeightObserver implements Observer<String> {
    public final AiWordVideoFragment owner;

    public ImageHeightObserver(AiWordVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(String result) {
        int defaultHeight = DimenUtils.dpToPx(384);
        ViewGroup.LayoutParams layoutParams = owner.binding.lShowView.getLayoutParams();
        // The parsed height is used only when it is strictly larger than the default. At 3x
        // density the default is 1152px, so 1500 sets 1500 while 900 keeps 1152.
        boolean isLessThan = defaultHeight < PlaybackStats.parseId(result);
        if (isLessThan) {
            layoutParams.height = PlaybackStats.parseId(result);
        } else {
            layoutParams.height = defaultHeight;
        }
        owner.binding.lShowView.setLayoutParams(layoutParams);
    }
}
