package media;

/**
 * The player's state at one moment, as handed to its listeners: the playback state
 * (Player.STATE_IDLE, STATE_BUFFERING, STATE_READY or STATE_ENDED).
 */
public final class PlaybackSnapshot {

    public final int state;

    public PlaybackSnapshot(int state) {
        this.state = state;
    }
}
