package events;

import android.media.MediaPlayer;
import android.os.Build;

import com.tormetra.libpicdance.ui.AiZaltaRelPlayActivity;

/**
 * A player task run on the UI thread with a position in milliseconds; type says which screen and
 * what. Type 2: AiZaltaRelPlayActivity's player seeks to the position the seek bar was dropped at.
 */
public final class EventTask implements Runnable {

    public final int type;
    public final long position;
    public final Object target;

    public EventTask(int type, long position, Object target) {
        this.type = type;
        this.position = position;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 2: {
                AiZaltaRelPlayActivity activity = (AiZaltaRelPlayActivity) target;
                MediaPlayer player = activity.mediaPlayer;
                // The player is set once the video is prepared; before that there is nothing to seek.
                if (player == null) {
                    return;
                }
                // From API 26 the exact frame is sought; before it seekTo takes an int.
                if (Build.VERSION.SDK_INT >= 26) {
                    player.seekTo(position, MediaPlayer.SEEK_CLOSEST);
                } else {
                    player.seekTo((int) position);
                }
                return;
            }
            default:
                return;
        }
    }
}
