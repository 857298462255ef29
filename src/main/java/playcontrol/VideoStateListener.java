package playcontrol;

import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable;
import com.tormetra.libaihistory.ui.activitys.AiHistoryPlayActivity;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Player states of the history play page: once playing, the loading view goes (the page starts
 * its controls and progress itself); a finished video is reset to its start with the play button
 * shown (UiActionRunnable 15); an error shows the download-failed page.
 */
public final class VideoStateListener implements VideoView.OnStateChangeListener {
    public final AiHistoryPlayActivity activity;

    public VideoStateListener(AiHistoryPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlayerStateChanged(int playerState) {
        // Screen modes (normal, full screen, tiny window) don't change on this page: it always
        // plays full screen.
    }

    @Override
    public final void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_PLAYING:
                activity.hideLoading();
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                activity.runOnUiThread(new UiActionRunnable(15, activity));
                break;
            case VideoView.STATE_ERROR:
                activity.hideLoading();
                activity.downloadFailedView.setVisibility(android.view.View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
