package inspiration;

import android.media.MediaPlayer;

import com.tormetra.libaimusic.ui.AiMusicInspirationActivity;

/**
 * The music inspiration's sample has played to its end: the progress loop stops and the page goes
 * back to the start, ready to play again.
 */
public final class InspirationCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AiMusicInspirationActivity activity;

    public InspirationCompletionListener(AiMusicInspirationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        activity.handler.removeCallbacks(activity.progressRunnable);
        activity.binding.progressBar.setProgress(0);
        activity.binding.currentTimeText.setText(activity.formatTime(0));
        activity.binding.playButton.setImageResource(com.tormetra.baselib.R.mipmap.fullscreen_video_play);
    }
}
