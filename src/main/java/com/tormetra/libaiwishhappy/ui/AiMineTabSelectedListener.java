/*
 * Styles tab labels and drives loading. A selected tab's tv_tab_name gets a #363535 background
 * tint and the color_F6F6F6 text color, then the activity loads that tab's models by position. An
 * unselected tab gets a transparent tint and the color_888888 text color.
 */
package com.tormetra.libaiwishhappy.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.tormetra.libaiwishhappy.R;

import tabs.TabSelectionAdapter;

public final class AiMineTabSelectedListener extends TabSelectionAdapter {
    public final AiMineCalsaRixModelActivity activity;
    public AiMineTabSelectedListener(AiMineCalsaRixModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        // With no custom view, the tab is neither restyled nor loaded.
        if(customView == null) return;
        TextView textView = customView.findViewById(R.id.tv_tab_name);
        textView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#363535")));
        textView.setTextColor(activity.getColor(com.tormetra.baselib.R.color.color_F6F6F6));
        int position = tab.getPosition();
        activity.loadModelsForTab(position);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if(customView == null) return;
        TextView textView = customView.findViewById(R.id.tv_tab_name);
        // #00000000 has alpha 0, so the highlight disappears.
        textView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#00000000")));
        textView.setTextColor(activity.getColor(com.tormetra.baselib.R.color.color_888888));
    }

}
