package app.player;

import player.PlaybackPosition;

/**
 * An update of the player's state that is handed to each listener.
 */
public final class PlayerUpdate {

    /**
     * One pending change of the player's state: how many pending updates it settles, a repeat
     * mode to reset to and a playlist index to take, and the position it brings.
     */
    public static final class PlayerUpdateRecord {
        public final int delta;
        public final boolean resetRepeat;
        public final int repeatMode;
        public final boolean hasIndex;
        public final int index;
        public final PlaybackPosition positionInfo;

        public PlayerUpdateRecord(int delta, boolean resetRepeat, int repeatMode, boolean hasIndex, int index, PlaybackPosition positionInfo) {
            this.delta = delta;
            this.resetRepeat = resetRepeat;
            this.repeatMode = repeatMode;
            this.hasIndex = hasIndex;
            this.index = index;
            this.positionInfo = positionInfo;
        }
    }

    /** Hands the update to one listener. */
    public interface UpdateConsumer {
        void invoke(Object listener);
    }
}
