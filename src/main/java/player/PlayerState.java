package player;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's state as its listeners see it: the playback position, the tracks of the playlist
 * and the updates still to come before a new position is applied.
 */
public final class PlayerState {

    /** One playlist entry and its timeline. */
    public static final class Track {
        public Timeline timeline;

        public Track(Timeline timeline) {
            this.timeline = timeline;
        }
    }

    public final List<Track> tracks = new ArrayList<>();
    /** Scratch period filled when a position is worked out. */
    public final Timeline.Period window = new Timeline.Period();
    public PlaybackPosition currentPosition;
    /** The playback parameters in effect. */
    public PlaybackParameters value = PlaybackParameters.DEFAULT;
    public int pendingCount;
    public int repeatMode;
    public boolean seekPending;
    public int currentIndex;
    public int currentWindowIndex = -1;
    public long currentPositionUs;
    public int lastReason;
    public boolean positionChanged;

    public PlayerState(PlaybackPosition currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Takes position as the current one; a known positionUs (not C.TIME_UNSET) becomes the
     * current position in microseconds.
     */
    public void applyPosition(PlaybackPosition position, int reason, int index, boolean seekAdjustment,
            boolean positionChanged, int repeatMode, long positionUs, int windowIndex) {
        this.currentPosition = position;
        this.lastReason = reason;
        this.currentIndex = index;
        this.positionChanged = positionChanged;
        this.repeatMode = repeatMode;
        if (positionUs != -9223372036854775807L) {
            this.currentPositionUs = positionUs;
        }
        if (windowIndex != -1) {
            this.currentWindowIndex = windowIndex;
        }
    }

    /**
     * Whether the command leaves the player playing: ready, told to play when ready, and not held
     * back.
     */
    public static boolean fromCommand(PlayerCommand command) {
        return command.playbackState == Player.STATE_READY && command.playWhenReady
                && command.playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE;
    }
}
