/*
 * Restyles tab custom views as the selection moves. The newly selected tab gets the indicator
 * image and light text, and the tab just left gets a cleared image and grey text. These styles
 * match what AiImgVideoTabConfigurator gives each tab when it is created.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.libimgvideo.R;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final AiImgVideoBFragment fragment;

    public TabSelectionListener(AiImgVideoBFragment aiImgVideoBFragment) {
        this.fragment = aiImgVideoBFragment;
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabSelected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        // Tabs without a custom view are skipped; a custom view must contain the same v_line and
        // tv_tab_name children the configurator looks up.
        if (view != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.v_line);
            TextView textView = (TextView) view.findViewById(R.id.tv_tab_name);
            ImageLoader.loadResource(this.fragment.fragmentActivity, imageView, R.mipmap.tab_sel_s, true);
            textView.setTextColor(this.fragment.fragmentActivity.getColor(R.color.color_F6F6F6));
        }
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabUnselected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.v_line);
            TextView textView = (TextView) view.findViewById(R.id.tv_tab_name);
            // Resource id 0 clears the indicator image.
            imageView.setImageResource(0);
            textView.setTextColor(this.fragment.fragmentActivity.getColor(R.color.color_888888));
        }
    }
}
