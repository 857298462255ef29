package inspiration;

import android.media.MediaPlayer;

import com.tormetra.libaimusic.ui.AiMusicInspirationActivity;

/**
 * The music inspiration's sample is ready: the progress bar takes its length in milliseconds,
 * playback starts and the progress loop begins.
 */
public final class InspirationPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AiMusicInspirationActivity activity;

    public InspirationPreparedListener(AiMusicInspirationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int duration = mediaPlayer.getDuration();
        activity.binding.progressBar.setMax(duration);
        activity.binding.totalTimeText.setText(activity.formatTime(duration));
        activity.startPlayback();
    }
}
