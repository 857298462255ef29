/*
 * When run, starts the video view of one VideoListAdapter item unless that view already reports it
 * is playing.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import java.util.Objects;

public final class PlayerStartRunnable implements Runnable {

    public final VideoListAdapter.VideoViewHolder host;

    public PlayerStartRunnable(VideoListAdapter.VideoViewHolder host) {
        this.host = host;
    }

    @Override
    public void run() {
        // The check keeps start from being called on a player that is already running.
        if (!host.videoView.isPlaying()) {
            host.videoView.start();
            Objects.toString(host.titleView.getText());
            String videoUrl = host.videoUrl;
            host.videoView.getCurrentPlayState();
        }
    }
}
