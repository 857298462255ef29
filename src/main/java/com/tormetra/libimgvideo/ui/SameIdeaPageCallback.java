/*
 * Keeps the same-idea tab strip in step with paging by selecting the tab at the same index as the
 * newly selected page.
 */
package com.tormetra.libimgvideo.ui;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * ViewPager页面切换回调
 * 同步TabLayout选中状态
 */
public final class SameIdeaPageCallback extends ViewPager2.OnPageChangeCallback {

    public final AiImgVideoSameIdeaActivity activity;

    public SameIdeaPageCallback(AiImgVideoSameIdeaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        TabLayout tabLayout = activity.tabLayout;
        // Tabs and pages are matched purely by index, so their count and order must agree; passing
        // true also moves the tab indicator.
        tabLayout.selectTab(tabLayout.getTabAt(position), true);
    }
}
