package analytics;

import android.util.SparseArray;

/**
 * Collects playback events: when each event flag last happened, by flag.
 */
public final class PlaybackEventCollector {
    public final SparseArray<PlaybackListener.EventTime> eventTimes = new SparseArray<>();
}
