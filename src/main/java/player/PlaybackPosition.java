package player;

import androidx.media3.common.Timeline;

import media.PeriodKey;

/**
 * Where playback stands: the timeline, the period playing and the position in it, with the
 * position a seek asked for.
 */
public final class PlaybackPosition {

    public final Timeline timeline;
    public final PeriodKey periodId;
    public final long requestedPositionUs;
    public final long positionUs;

    public PlaybackPosition(Timeline timeline, PeriodKey periodId, long requestedPositionUs, long positionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.requestedPositionUs = requestedPositionUs;
        this.positionUs = positionUs;
    }
}
