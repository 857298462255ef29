/*
 * Holds one MediaPlayer together with the URL it plays and a listener, and tears the player down
 * on request.
 */
package callbacks;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 媒体播放器持有者，用于管理播放器实例和状态
 */
public final class MediaPlayerHolder {
    public volatile static MediaPlayerHolder instance;
    public final Context context;
    public PlayerListener listener;
    public MediaPlayer mediaPlayer;
    public String playingUrl;

    public MediaPlayerHolder(Context context) {
        // Storing the application context avoids keeping a reference to an activity passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * 释放播放器
     */
    public void release() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.setOnErrorListener(null);
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception e) {
            } finally {
                // The finally block clears both fields even if reset or release throws, so a
                // second release call does nothing.
                mediaPlayer = null;
                playingUrl = null;
            }
        }
    }

    public interface PlayerListener {
    }
}
