package com.tormetra.deepvideoAIgenerator.widgets;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.tormetra.baselib.entities.aimixvideo.AiMixVideoTabEntity;

import app.binding.ItemBinding;

import java.util.List;

/**
 * First-level tab listener of the mix-video style picker. Selecting a tab restyles it, makes its
 * entry the widget's selectedTab and shows that tab's sub-tags, the first one chosen. The "随机"
 * tab and a tab without sub-tags show the empty state instead.
 */
public final class MixTabSelectListener implements TabLayout.OnTabSelectedListener {
    public final QuateTorMixVideoStyleWidget widget;
    public final List list;

    public MixTabSelectListener(QuateTorMixVideoStyleWidget widget, List list) {
        this.widget = widget;
        this.list = list;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        QuateTorMixVideoStyleWidget.updateTabStyle(widget, true, tab);
        int position = tab.getPosition();
        if (position < 0 || position >= list.size()) {
            return;
        }
        widget.retryCount = position;
        AiMixVideoTabEntity selected = (AiMixVideoTabEntity) list.get(position);
        widget.selectedTab = selected;
        List<AiMixVideoTabEntity.SubTagListDTO> subTags = selected.subTagList;
        if ("随机".equals(selected.tagNote) || subTags == null || subTags.isEmpty()) {
            widget.selectedSubTag = null;
            widget.showEmptyState();
            return;
        }
        ((ItemBinding) widget.binding.imageView).getRoot().setVisibility(View.GONE);
        widget.recyclerView.setVisibility(View.VISIBLE);
        // More than 4 sub-tags shows the loading animation as a scroll hint, as on first load.
        widget.loadingView.setVisibility(subTags.size() > 4 ? View.VISIBLE : View.GONE);
        widget.selectedSubTag = subTags.get(0);
        widget.subTagAdapter.selectedPosition = 0;
        widget.subTagAdapter.setData(subTags);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        QuateTorMixVideoStyleWidget.updateTabStyle(widget, false, tab);
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
