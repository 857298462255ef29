/*
 * Runs an ExoPlayer on its own HandlerThread: the player is built with that thread's looper, and
 * the app drives it only by sending codes through handler, which handleMessage turns into player
 * calls. Releasing sets released under this object's lock and wakes any thread blocked in
 * waitUntil, so another thread can wait, for at most a timeout, until the player has really let go
 * of its resources.
 */
package player;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Handler;
import android.view.Surface;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.trackselection.TrackSelector;

import util.MessageHandler;

/**
 * The player's own playback thread. Messages: 1 plays the url in obj (looping, muted),
 * 2 pauses, 3 sets the surface in obj, 7 releases the player, after which released is true
 * and the thread ends.
 */
public final class PlayerInternal implements Handler.Callback {

    public final HandlerThread thread;
    public final MessageHandler handler;
    public final long releaseTimeoutMs;
    public final ExoPlayer player;
    public boolean released;

    public PlayerInternal(Context context, TrackSelector trackSelector, LoadControl loadControl, long releaseTimeoutMs) {
        this.releaseTimeoutMs = releaseTimeoutMs;
        thread = new HandlerThread("PlayerInternal:Playback");
        // The thread has to be started before getLooper can hand out its looper, which both the
        // handler and the player need.
        thread.start();
        handler = new MessageHandler(thread.getLooper(), this);
        player = new ExoPlayer.Builder(context)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .setLooper(thread.getLooper())
                .build();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                player.setMediaItem(MediaItem.fromUri((String) msg.obj));
                player.setRepeatMode(Player.REPEAT_MODE_ALL);
                player.setVolume(0f);
                player.prepare();
                player.play();
                return true;
            case 2:
                player.pause();
                return true;
            case 3:
                player.setVideoSurface((Surface) msg.obj);
                return true;
            case 7:
                player.release();
                // Setting the flag and calling notifyAll under the same lock that waitUntil waits
                // on means a waiter either sees released as true before it waits or is woken by
                // this call.
                synchronized (this) {
                    released = true;
                    notifyAll();
                }
                // quitSafely still handles messages that are already due, then ends the thread;
                // messages sent after it are not handled.
                thread.quitSafely();
                return true;
            default:
                return false;
        }
    }

    /** Waits until condition is met or timeoutMs has passed. */
    public synchronized void waitUntil(ReleasedCondition condition, long timeoutMs) {
        // The remaining time is worked out again after each wake-up, because wait can return
        // early; with a 500 ms timeout and a wake-up at 200 ms, it waits for the 300 ms that are
        // left.
        long deadline = System.currentTimeMillis() + timeoutMs;
        long remaining = timeoutMs;
        boolean interrupted = false;
        while (!condition.isMet() && remaining > 0) {
            try {
                wait(remaining);
            } catch (InterruptedException e) {
                // The interrupt does not end the wait; it is set again before returning, so the
                // caller still sees it.
                interrupted = true;
            }
            remaining = deadline - System.currentTimeMillis();
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
