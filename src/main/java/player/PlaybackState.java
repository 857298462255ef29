package player;

/**
 * What a player reports about its playback: the state (1 idle, 2 buffering, 3 ready, 4 ended),
 * the period being played and the positions in microseconds. The with- methods give a copy with
 * one value changed.
 */
public final class PlaybackState {

    public final int state;
    public final Object periodId;
    public long position;
    public long bufferedPosition;
    public long totalBuffered;

    public PlaybackState(int state, Object periodId, long position, long bufferedPosition, long totalBuffered) {
        this.state = state;
        this.periodId = periodId;
        this.position = position;
        this.bufferedPosition = bufferedPosition;
        this.totalBuffered = totalBuffered;
    }

    public PlaybackState withState(int state) {
        return new PlaybackState(state, periodId, position, bufferedPosition, totalBuffered);
    }

    public PlaybackState withPeriod(Object periodId) {
        return new PlaybackState(state, periodId, position, bufferedPosition, totalBuffered);
    }
}
