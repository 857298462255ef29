/*
 * Opens the schedule screen for one video when its row is tapped, unless the list is in select
 * mode. Before launching, it casts the adapter's guide listener to the history fragment and caches
 * the entity there, so any other listener type fails the cast.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.MivoViaHistoryFragment;

public final class ScheduleClickListener implements View.OnClickListener {

    public final VideoListAdapter2 adapter;

    public final VideoDetailEntity entity;

    public ScheduleClickListener(VideoListAdapter2 adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        VideoListAdapter2 adapter = this.adapter;
        // While select mode is on, a tap neither caches the video nor navigates.
        if (adapter.inSelectMode) {
            return;
        }
        VideoListAdapter2.OnGuideListener onGuideListener = adapter.guideListener;
        // With no guide listener set, nothing happens, not even the screen launch.
        if (onGuideListener != null) {
            VideoDetailEntity entity = this.entity;
            ((MivoViaHistoryFragment) onGuideListener).cacheVideo(entity);
            MivoViaScheduleActivity.start(entity.taskId);
         }
    }
}
