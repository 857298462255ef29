package camerabase;

import android.util.Range;

/**
 * Frame-rate ranges of camera streams.
 */
public final class FrameRateRanges {

    /** No frame rate asked for: 0 to 0. */
    public static final Range<Integer> UNSPECIFIED = new Range<>(0, 0);

    private FrameRateRanges() {
    }
}
