package video;

import android.view.Display;

/**
 * Timing of video frame releases against the display: the vsync period and how long before a
 * vsync a frame is released, both in ns (C.TIME_UNSET while the display rate is unknown).
 */
public final class FrameReleaseHelper {
    public long vsyncDurationNs;
    public long releaseTimeNs;

    /** Display events for the helper. */
    public interface Listener {
        /** Told the display's current refresh rate. */
        interface Callback {
            void updateRefreshRate(Display display);
        }
    }
}
