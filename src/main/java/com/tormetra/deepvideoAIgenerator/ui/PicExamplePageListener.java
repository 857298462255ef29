package com.tormetra.deepvideoAIgenerator.ui;

import androidx.viewpager2.widget.ViewPager2;

/** Stores the position reported by the ViewPager2 callback in the activity. */
public final class PicExamplePageListener extends ViewPager2.OnPageChangeCallback {

    public final AiPicExampleDetailActivity activity;

    public PicExamplePageListener(AiPicExampleDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Overwrites position on each callback, so only the latest value is kept.
     */
    @Override
    public void onPageSelected(int position) {
        activity.position = position;
    }
}
