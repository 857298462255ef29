package com.google.android.material.datepicker;

import android.view.View;

import com.tormetra.libaihistory.ui.activitys.AiHistoryPlayActivity;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Main-thread update of a play page chosen by kind. Kind 2: the seek bar of the history play page
 * is dragged to position (ms); the fast-seek overlay shows that position against the duration,
 * its bar the share played, and its icon whether the drag goes back or forward.
 */
public final class DrawableResourceUpdater implements Runnable {
    public final int kind;
    public final long position;
    public final Object target;

    public DrawableResourceUpdater(int kind, long position, Object target) {
        this.kind = kind;
        this.position = position;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind != 2) {
            throw new IllegalArgumentException("DrawableResourceUpdater has no kind " + kind);
        }
        AiHistoryPlayActivity activity = (AiHistoryPlayActivity) target;
        activity.fastProgressContainer.setVisibility(View.VISIBLE);
        long duration = ((VideoView) activity.binding.videoView).getDuration();
        activity.tvVideoProgress.setText(format(position) + "/" + format(duration));
        activity.progressVideoBar.setProgress(duration > 0 ? (int) (position * 100 / duration) : 0);
        if (position != activity.pendingSeekPosition) {
            activity.imgFastState.setImageResource(activity.pendingSeekPosition > position
                    ? com.tormetra.baselib.R.mipmap.fullscreen_video_back
                    : com.tormetra.baselib.R.mipmap.fullscreen_video_forward);
            activity.pendingSeekPosition = position;
        }
    }

    /** mm:ss, e.g. 75000 ms gives "01:15". */
    private static String format(long millis) {
        long seconds = millis / 1000;
        return String.format(java.util.Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
