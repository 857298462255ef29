package com.tormetra.libaipicsing;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import tabs.TabSelectedAdapter;

/**
 * Tabs of the picture-sing make screen: tab 0 shows every template, tab 1 the custom upload mode.
 * The selected tab is drawn in light text with its check mark; the others in grey under their
 * mask.
 */
public final class ModeTabListener extends TabSelectedAdapter {

    public final CalnoVikMakeActivity activity;

    public ModeTabListener(CalnoVikMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        selectTab(tab);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.tv_tab_name)).setTextColor(activity.getColor(R.color.color_888888));
        view.findViewById(R.id.view_click_check).setVisibility(View.GONE);
        view.findViewById(R.id.view_mask).setVisibility(View.VISIBLE);
    }

    /** Draws tab as the selected one and switches the screen to its mode. */
    public final void selectTab(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view != null) {
            ((TextView) view.findViewById(R.id.tv_tab_name)).setTextColor(activity.getColor(R.color.color_F6F6F6));
            view.findViewById(R.id.view_click_check).setVisibility(View.VISIBLE);
            view.findViewById(R.id.view_mask).setVisibility(View.GONE);
        }
        if (tab.getPosition() == 0) {
            // Every template; this also leaves custom mode.
            activity.filterSameList(-1);
            return;
        }
        // Custom mode: the upload widget replaces the template grid, and the app bar stays open.
        activity.inSameMode = true;
        activity.binding.containerUploadModule.setVisibility(View.GONE);
        activity.binding.containerUpload.setVisibility(View.VISIBLE);
        activity.binding.appBarLayout.setExpanded(true, true);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) activity.binding.collapseLayout.getLayoutParams();
        params.setScrollFlags(0);
        activity.binding.collapseLayout.setLayoutParams(params);
        activity.updatePoints(activity.binding.uploadWidget.getModePoints());
    }
}
