/*
 * Runnable that sets two image resources and then, for each of two video slots, loads a URI into a
 * player and starts it unless that slot's checked view is already playing. Both slots share the
 * owner's preparedListener but get separate completion listeners: completionListener for the first
 * and secondCompletionListener for the second.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.net.Uri;
import android.widget.ImageView;
import android.widget.VideoView;

public final class VideoPlayTask implements Runnable {
    public final  ImageView imageView;
    public final  int imageResId;
    public final  ImageView secondImageView;
    public final  int secondImageResId;
    public final  VideoView videoView;
    public final  String videoUrl;
    public final  VideoView secondVideoView;
    public final  String secondVideoUrl;
    /**
     * The view that is given the URI and listeners and started; videoView is only read for
     * isPlaying.
     */
    public final  VideoView videoPlayer;
    public final  VideoView secondVideoPlayer;
    public final  VideoExchangeAdapter owner;

    /**
     * Argument order differs from field order: the two image resource ids come first, and the
     * owner sits between the players and the URLs.
     */
    public VideoPlayTask(int imageResId, int secondImageResId, ImageView imageView, ImageView secondImageView,
                         VideoView videoView, VideoView videoPlayer, VideoView secondVideoView, VideoView secondVideoPlayer,
                         VideoExchangeAdapter owner, String videoUrl, String secondVideoUrl) {
        this.owner = owner;
        this.imageView = imageView;
        this.imageResId = imageResId;
        this.secondImageView = secondImageView;
        this.secondImageResId = secondImageResId;
        this.videoView = videoView;
        this.videoPlayer = videoPlayer;
        this.videoUrl = videoUrl;
        this.secondVideoView = secondVideoView;
        this.secondVideoPlayer = secondVideoPlayer;
        this.secondVideoUrl = secondVideoUrl;
    }

    @Override
    public final void run() {
        this.imageView.setImageResource(this.imageResId);
        this.secondImageView.setImageResource(this.secondImageResId);
        // 仅在对应视图未播放时重新加载并开始播放
        if (this.videoView == null || !this.videoView.isPlaying()) {
            this.videoPlayer.setVideoURI(Uri.parse(this.videoUrl));
            this.videoPlayer.setOnPreparedListener(this.owner.preparedListener);
            this.videoPlayer.setOnCompletionListener(this.owner.completionListener);
            this.videoPlayer.start();
        }
        // The second slot is checked on its own, so one video can restart while the other keeps
        // playing.
        if (this.secondVideoView == null || !this.secondVideoView.isPlaying()) {
            this.secondVideoPlayer.setVideoURI(Uri.parse(this.secondVideoUrl));
            this.secondVideoPlayer.setOnPreparedListener(this.owner.preparedListener);
            this.secondVideoPlayer.setOnCompletionListener(this.owner.secondCompletionListener);
            this.secondVideoPlayer.start();
        }
    }
}
