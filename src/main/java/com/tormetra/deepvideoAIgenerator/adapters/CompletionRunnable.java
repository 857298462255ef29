/*
 * Starts a list item's video when it is not already playing, running as a Runnable bound to one
 * InspirationVideoAdapter view holder.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import java.util.Objects;

/**
 * 视频未在播放时重新开始播放
 */
public final class CompletionRunnable implements Runnable {
    public final InspirationVideoAdapter.InspirationViewHolder target;

    public CompletionRunnable(InspirationVideoAdapter.InspirationViewHolder holder) {
        this.target = holder;
    }

    @Override
    public void run() {
        // If the video is already playing, run does nothing, so repeated calls never restart
        // playback.
        if (!target.videoView.isPlaying()) {
            target.videoView.start();
            Objects.toString(target.titleText.getText());
            InspirationVideoAdapter.InspirationViewHolder holder = target;
            String videoUrl = holder.videoUrl;
            // 检查播放状态
            holder.videoView.getCurrentPlayState();
        }
    }
}
