/*
 * Handles a click on a video task item, returning early when the adapter is in select mode or has
 * no guide listener. Otherwise the entity is passed to the guide listener, which is cast to
 * MivoViaHistoryFragment, for caching. The schedule activity is then launched with the task id.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.MivoViaHistoryFragment;

public final class VideoTaskClickListenerCopy implements View.OnClickListener {
    public final VideoListAdapter2 adapter;
    public final VideoDetailEntity video;

    public VideoTaskClickListenerCopy(VideoListAdapter2 videoListAdapter2, VideoDetailEntity videoDetailEntity) {
        this.adapter = videoListAdapter2;
        this.video = videoDetailEntity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Select mode takes priority, so a click there opens nothing.
        if (this.adapter.inSelectMode || this.adapter.guideListener == null) {
            return;
        }
        final VideoDetailEntity video = this.video;
        ((MivoViaHistoryFragment) this.adapter.guideListener).cacheVideo(video);
        MivoViaScheduleActivity.start(video.taskId);
    }
}
