package playcontrol;

import com.tormetra.libaihistory.ui.activitys.AiHistoryPlayActivity;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Keeps the history play page's seek bar on the playing position: it runs every 10 ms until the
 * page removes it from its handler (pause, drag, completion).
 */
public final class ProgressRunnable implements Runnable {
    public final AiHistoryPlayActivity activity;

    public ProgressRunnable(AiHistoryPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        long position = ((VideoView) activity.binding.videoView).getCurrentPosition();
        activity.seekBar.updateProgress(position);
        activity.handler.postDelayed(this, 10L);
    }
}
