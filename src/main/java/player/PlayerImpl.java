package player;

import android.os.Looper;
import android.util.Log;

import androidx.media3.common.Player;

import java.util.concurrent.CopyOnWriteArraySet;

import events.EventListener;
import media.VideoItem;
import util.MessageHandler;

/**
 * The app-thread side of an item's player: it keeps the playback state the internal player
 * reports and its listeners. On messageHandler, message 4 carries a new state and message 10 an
 * error event (a VideoItem with the error type).
 */
public final class PlayerImpl {

    public final PlayerInternal internalPlayer;
    public final MessageHandler messageHandler;
    public final StateSink sink;
    public final CopyOnWriteArraySet<EventListener> listenerSet = new CopyOnWriteArraySet<>();
    public EventListener pendingListener;
    public PlaybackState playbackState = new PlaybackState(1, null, 0L, 0L, 0L);

    public PlayerImpl(PlayerInternal internalPlayer, Looper appLooper) {
        this.internalPlayer = internalPlayer;
        this.messageHandler = new MessageHandler(appLooper, msg -> {
            if (msg.what == 4) {
                playbackState = playbackState.withState((Integer) msg.obj);
            } else if (msg.what == 10) {
                Log.e("PlayerImpl", "Player error, type " + ((VideoItem) msg.obj).type);
            }
            return true;
        });
        this.sink = new StateSink();
        // The player is used on its own thread only.
        internalPlayer.handler.handler.post(() -> internalPlayer.player.addListener(sink));
    }

    /** Passes the internal player's state changes to the app thread until released. */
    public final class StateSink implements Player.Listener {
        public boolean released;

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            if (!released) {
                messageHandler.send(4, playbackState);
            }
        }

        public void release() {
            released = true;
        }
    }
}
