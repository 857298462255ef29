/*
 * Keeps QuateTorHistoryPagerActivity's pager and tab styling in step with the selected tab. On
 * selection it leaves edit mode and records the position as currentPage. It saves that tab's id as
 * the last history pager id when one exists, moves the ViewPager, highlights the title and posts a
 * delayed task. Unselection restores the title's unselected tint and text colour.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.content.res.ColorStateList;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.deepvideoAIgenerator.R;

import tabs.TabSelectionAdapter;
import app.wellevex.work.DispatchRunnable;

public final class HistoryTabListener extends TabSelectionAdapter {
    public final QuateTorHistoryPagerActivity activity;

    public HistoryTabListener(QuateTorHistoryPagerActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        if (this.activity.editMode) {
            this.activity.setEditMode(false);
        }
        this.activity.currentPage = tab.getPosition();
        // The id is saved only when tabIds has an entry at this position, so a null or shorter
        // list skips the save instead of failing.
        if (this.activity.pagerAdapter.tabIds != null && this.activity.pagerAdapter.tabIds.size() > this.activity.currentPage) {
            ConfigPreferences.setLastHistoryPagerId(this.activity.pagerAdapter.tabIds.get(this.activity.currentPage));
        }
        // Test devices switch pages without smooth scrolling, and all other devices use
        // setCurrentItem's default.
        if (UserManage.isTestDevice()) {
            this.activity.viewPager.setCurrentItem(this.activity.currentPage, false);
        } else {
            this.activity.viewPager.setCurrentItem(this.activity.currentPage);
        }
        int position = this.activity.currentPage;
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_item_title);
        textView.setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(R.color.lib_common_rps_1)));
        textView.setTextColor(this.activity.getColor(R.color.lib_common_rp_white));
        // Posted 100 ms after each selection, with dispatch code 19.
        this.activity.handler.postDelayed(new DispatchRunnable(19, this), 100);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        // Both callbacks expect every tab to have a custom view that contains tab_item_title.
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_item_title);
        textView.setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(R.color.lib_common_rp_bg_e1081c40)));
        textView.setTextColor(this.activity.getColor(R.color.lib_common_rp_65678F));
    }
}
