/*
 * Once the player is prepared, sets both left and right volume to zero so the video plays muted,
 * then hides the activity's loading view.
 */
package com.tormetra.libaitrailer.ui;

import android.media.MediaPlayer;

// 视频加载完成回调
//视频静音 加载完成隐藏加载框
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AiChangeTrailerBoardListActivity activity;

    public VideoPreparedListener(AiChangeTrailerBoardListActivity activity) {
        this.activity = activity;
    }

    @Override  // android.media.MediaPlayer$OnPreparedListener
    public void onPrepared(MediaPlayer player) {
        player.setVolume(0f, 0f);
        this.activity.hideLoading();
    }
}
