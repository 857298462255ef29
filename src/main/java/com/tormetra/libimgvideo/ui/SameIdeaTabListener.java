/*
 * Styles the custom view of tabs in the same-idea activity as their selection changes, and on
 * selection turns the ViewPager2 to that tab's index. Together with SameIdeaPageCallback, this
 * links tabs and pages in both directions. A label containing 拜年 picks a separate color set plus
 * an icon pair, an _s icon when selected and a plain one otherwise. Other tabs change only their
 * tint and text color.
 */
package com.tormetra.libimgvideo.ui;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.tormetra.libimgvideo.R;

import tabs.TabSelectedAdapter;

/**
 * Tab选择监听器
 * 处理TabLayout的选中和未选中样式，选中时同步ViewPager
 */
public final class SameIdeaTabListener extends TabSelectedAdapter {

    public final AiImgVideoSameIdeaActivity activity;

    public SameIdeaTabListener(AiImgVideoSameIdeaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int index = tab.getPosition();

        // Styling applies only to tabs with a custom view, whose layout must contain tv_tab_name
        // and rl_tab_m, since neither lookup result is null-checked.
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView tabName = customView.findViewById(R.id.tv_tab_name);
            var rlTab = customView.findViewById(R.id.rl_tab_m);
            // Matching is by substring of the current label text, so renaming the tab changes
            // which style it receives.
            if (tabName.getText().toString().contains("拜年")) {
                rlTab.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(R.color.color_433232)));
                tabName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.xcbn_tab_icon_s, 0, 0, 0);
                tabName.setTextColor(activity.getColor(R.color.color_FC6565));
            } else {
                // Ordinary tabs keep whatever compound drawable they already have; only the tint
                // and text color change.
                rlTab.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(R.color.color_323743)));
                tabName.setTextColor(activity.getColor(R.color.color_6780FC));
            }
        }
        // Runs even when the tab has no custom view, so pager sync never depends on styling.
        activity.viewPager.setCurrentItem(index);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView tabName = customView.findViewById(R.id.tv_tab_name);
            var rlTab = customView.findViewById(R.id.rl_tab_m);
            // The transparent tint is applied to every unselected tab before the label check,
            // undoing either selected tint.
            rlTab.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(R.color.color_trans_0)));
            if (tabName.getText().toString().contains("拜年")) {
                // Swaps back to the non-_s icon, mirroring the selected branch, so the special
                // tab's icon follows its state.
                tabName.setTextColor(activity.getColor(R.color.color_BE4848));
                tabName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.xcbn_tab_icon, 0, 0, 0);
            } else {
                tabName.setTextColor(activity.getColor(R.color.color_878787));
            }
        }
    }
}
