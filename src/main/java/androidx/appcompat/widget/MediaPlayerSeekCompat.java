package androidx.appcompat.widget;

import android.media.MediaPlayer;

/**
 * API 26 (O) helper for MediaPlayer seeks; callers check the version and use the int seekTo below it.
 */
public final class MediaPlayerSeekCompat {

    /**
     * Seeks player to position (milliseconds) with the long overload, landing on the closest frame
     * (SEEK_CLOSEST) rather than the nearest sync frame, as QuateTorVideoView does.
     */
    public static void seekToClosest(MediaPlayer player, long position) {
        player.seekTo(position, MediaPlayer.SEEK_CLOSEST);
    }
}
