package player;

/**
 * What the player was told to do: play when ready or not, in which playback state, and why
 * playback is held back (0 when it is not).
 */
public final class PlayerCommand {

    public final int playbackState;
    public final boolean playWhenReady;
    public final int playbackSuppressionReason;

    public PlayerCommand(int playbackState, boolean playWhenReady, int playbackSuppressionReason) {
        this.playbackState = playbackState;
        this.playWhenReady = playWhenReady;
        this.playbackSuppressionReason = playbackSuppressionReason;
    }
}
