/*
 * Handles any playback error on the presentation video screen by showing a short toast saying the
 * play address is invalid.
 */
package app.elvolia.listener;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.tormetra.libaippt.ui.PowerPointPlayVideoActivity;

public class VideoPlayErrorListener implements MediaPlayer.OnErrorListener {

    private final PowerPointPlayVideoActivity activity;

    public VideoPlayErrorListener(PowerPointPlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(activity, "播放地址失效", Toast.LENGTH_SHORT).show();
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}
