package com.tormetra.deepvideoAIgenerator.ui.trailer;

import android.view.View;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.entities.trailer.TrailerTaskEntity;

/**
 * Shows the trailer still being made above the history list (headerLayout, the panel the edit
 * commands check): its title, then its progress as ProgressUpdateRunnable draws it.
 */
public final class HistoryItemRunnable implements Runnable {
    public final TrailerHistoryFragment fragment;
    public final VideoDetailEntity video;
    public final TrailerTaskEntity taskEntity;

    public HistoryItemRunnable(TrailerHistoryFragment fragment, VideoDetailEntity video, TrailerTaskEntity taskEntity) {
        this.fragment = fragment;
        this.video = video;
        this.taskEntity = taskEntity;
    }

    @Override
    public void run() {
        fragment.binding.headerLayout.setVisibility(View.VISIBLE);
        fragment.binding.descText.setText(video.title);
        new ProgressUpdateRunnable(fragment, taskEntity).run();
    }
}
