/*
 * Mirrors ViewPager2 page changes onto the activity's tab layout by selecting the tab at the new
 * position, which keeps tabs and pages together.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import androidx.viewpager2.widget.ViewPager2;

public final class QuateTorPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final QuateTorHistoryPagerActivity activity;

    public QuateTorPageChangeListener(QuateTorHistoryPagerActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onPageSelected(int position) {
        this.activity.tabLayout.selectTab(this.activity.tabLayout.getTabAt(position), true);
    }
}
