/*
 * Builds the custom view for each tab when TabLayoutMediator links the tab layout to its pager.
 * For each position it inflates one tab item, titles it from tabTitles and styles position 0 as
 * selected. Later selection changes restyle these same views through TabSelectionListener, which
 * uses the same indicator image and colors.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.libimgvideo.R;

import java.util.ArrayList;
import java.util.List;

public final class AiImgVideoTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final AiImgVideoBFragment fragment;
    /**
     * Titles indexed by tab position; there must be an entry for every position the mediator
     * configures, or get(i) throws.
     */
    public final List tabTitles;

    public AiImgVideoTabConfigurator(AiImgVideoBFragment aiImgVideoBFragment, ArrayList arrayList) {
        this.fragment = aiImgVideoBFragment;
        this.tabTitles = arrayList;
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        AiImgVideoBFragment aiImgVideoBFragment = this.fragment;
        // attachToRoot is false because setCustomView attaches the view; the tab layout is passed
        // only so the item gets matching layout params.
        View inflate = LayoutInflater.from(aiImgVideoBFragment.fragmentActivity).inflate(R.layout.layout_ai_img_video_tab_outer_item, aiImgVideoBFragment.binding.tabLayout, false);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_tab_name);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.v_line);
        // Only position 0 starts with the indicator image and light text; every other tab starts
        // with a cleared image and grey text.
        if (i == 0) {
            ImageLoader.loadResource(aiImgVideoBFragment.fragmentActivity, imageView, R.mipmap.tab_sel_s, true);
            textView.setTextColor(aiImgVideoBFragment.fragmentActivity.getColor(R.color.color_F6F6F6));
        } else {
            imageView.setImageResource(0);
            textView.setTextColor(aiImgVideoBFragment.fragmentActivity.getColor(R.color.color_888888));
        }
        // The list is raw, so the element is cast; a title that is not a CharSequence would throw
        // ClassCastException.
        textView.setText((CharSequence) this.tabTitles.get(i));
        tab.setCustomView(inflate);
    }
}
