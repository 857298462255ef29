package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.deepvideoAIgenerator.pop.PopHistoryTools;
import com.tormetra.deepvideoAIgenerator.ui.fragments.VideoDeleteListener;
import com.tormetra.deepvideoAIgenerator.ui.fragments.VideoListFragment;

/**
 * The row's "more" icon: opens the history tools popup, whose delete asks VideoDeleteListener
 * (kind 0) to remove this video's task.
 */
public final class HistoryToolsClickListener implements View.OnClickListener {
    public final VideoDetailAdapter adapter;
    public final VideoDetailEntity entity;

    public HistoryToolsClickListener(VideoDetailAdapter adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        // Ignored in edit mode or without a host. The host must be a VideoListFragment, or the
        // cast throws.
        if (!adapter.inEditMode && adapter.selectionHost != null) {
            VideoListFragment fragment = (VideoListFragment) adapter.selectionHost;
            fragment.historyPopup = new PopHistoryTools(fragment.fragmentActivity, new VideoDeleteListener(fragment, entity, view, 0));
            fragment.historyPopup.showPopupWindow(view);
        }
    }
}
