/*
 * Plays one remote audio URL at a time through a single shared MediaPlayer. playUrl tears down any
 * current player, builds a new one and prepares it asynchronously, and playback starts once
 * preparation finishes. pause acts on whichever player is current.
 */
package com.tormetra.libaiperson.manager;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public final class AudioPlayer {
    public static MediaPlayer mediaPlayer;

    public static void playUrl(String url, MediaPlayer.OnCompletionListener onComplete, MediaPlayer.OnErrorListener onError) {
        // Releasing first keeps only one native player alive, so a new call cuts off the previous
        // sound.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //设置播放完成监听
            mediaPlayer.setOnCompletionListener(onComplete);
            //设置准备播放监听
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
            });
            //设置播放错误监听
            mediaPlayer.setOnErrorListener(onError);
            //准备播放（采用异步方式准备MediaPlayer）
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException | IOException e) {
            // Setup errors are logged and reported to the error listener.
            e.printStackTrace();
            if (onError != null) {
                // A setup failure reaches the same error listener as playback errors; extra is
                // MEDIA_ERROR_IO for an IOException and 0 otherwise.
                onError.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN,
                        e instanceof IOException ? MediaPlayer.MEDIA_ERROR_IO : 0);
            }
        }
    }

    public static void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }
}
