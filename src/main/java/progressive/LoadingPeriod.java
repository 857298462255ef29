package progressive;

import extractor.SeekMap;

/**
 * A period being loaded progressively: the seek map in use, its duration, whether it ends the
 * stream, and the playback state reported to its listener.
 */
public final class LoadingPeriod {

    /** Hears about the period's timeline once the seek map is known. */
    public interface Listener {
        void onTimeline(long durationUs, boolean seekable, boolean endOfStream);
    }

    public final Listener listener;
    public final SeekMap fallbackSource;
    public SeekMap sourceOverride;
    public long positionUs = -9223372036854775807L;
    public long lastPositionUs = -1L;
    public boolean endOfStream;
    public int playbackState;
    public boolean released;
    public boolean prepared;

    public LoadingPeriod(Listener listener, SeekMap fallbackSource) {
        this.listener = listener;
        this.fallbackSource = fallbackSource;
    }

    /** Marks the period prepared once a seek map is in use. */
    public void updateState() {
        if (!released && sourceOverride != null) {
            prepared = true;
        }
    }
}
