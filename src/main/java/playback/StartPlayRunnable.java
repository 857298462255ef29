package playback;

import com.tormetra.libaihistory.ui.activitys.AiHistoryPlayActivity;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Plays the history video's downloaded copy on the history play page, then shows the page's
 * controls and starts its progress updates.
 */
public final class StartPlayRunnable implements Runnable {
    public final AiHistoryPlayActivity activity;

    public StartPlayRunnable(AiHistoryPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        VideoView player = (VideoView) activity.binding.videoView;
        player.setUrl(activity.getLocalVideoPath());
        player.start();
        activity.hideLoading();
        activity.startPlayback();
    }
}
