package com.tormetra.baselib.ui;

import android.media.MediaPlayer;
import android.os.Build;

/**
 * Seek run on the UI thread when the user lets go of a player's progress bar. kind 2: the
 * generic player (VideoPlayActivity) jumps to position ms. The closest frame is shown from
 * Android 8 on; older players seek to the nearest key frame.
 */
public final class VideoSeekTask implements Runnable {
    public final int kind;
    public final long position;
    public final Object target;

    public VideoSeekTask(int kind, long position, Object target) {
        this.kind = kind;
        this.position = position;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                VideoPlayActivity activity = (VideoPlayActivity) target;
                MediaPlayer player = activity.mediaPlayer;
                try {
                    if (player != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        player.seekTo(position, MediaPlayer.SEEK_CLOSEST);
                    } else {
                        activity.videoView.seekTo((int) position);
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    activity.videoView.seekTo((int) position);
                }
                break;
            }
            default:
                break;
        }
    }
}
