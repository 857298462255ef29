package com.tormetra.libaitrailer.ui;

import android.media.MediaPlayer;

/**
 * Prepared listener of the trailer board page's frame video: once the video is ready the loading
 * view goes and playback starts.
 */
public final class BoardVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AiChangeTrailerBoardListActivity activity;

    public BoardVideoPreparedListener(AiChangeTrailerBoardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.hideLoading();
        mp.start();
    }
}
