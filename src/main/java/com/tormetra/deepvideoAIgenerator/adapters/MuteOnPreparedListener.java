/*
 * Once a MediaPlayer is prepared, sets both channel volumes to zero so the video plays muted. Then
 * it posts an ActionTask with code 21 and the two image views to the host adapter's main handler.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.media.MediaPlayer;
import android.widget.ImageView;

import app.tasks.ActionTask;

public final class MuteOnPreparedListener implements MediaPlayer.OnPreparedListener {

    public final VideoExchangeAdapter host;
    public final ImageView imageView;
    public final ImageView imageView1;

    public MuteOnPreparedListener(VideoExchangeAdapter host, ImageView imageView, ImageView imageView1) {
        this.host = host;
        this.imageView = imageView;
        this.imageView1 = imageView1;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setVolume(0f, 0f);
        host.mainHandler.post(new ActionTask(imageView, 21, imageView1));
    }
}
