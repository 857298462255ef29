package app.playback;

import java.util.LinkedHashSet;
import java.util.Set;

import app.futures.CaptureListener;

/**
 * Tracks input buffer requests still waiting for a buffer.
 */
public final class PlaybackTracker {

    /** The requests still pending; cancelling one removes it. */
    public static final class InputBufferCanceller {
        public final Set<CaptureListener> pending = new LinkedHashSet<>();
    }

    private PlaybackTracker() {
    }
}
