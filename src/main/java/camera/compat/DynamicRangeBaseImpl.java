/*
 * Fallback dynamic range implementation for when no platform profiles exist. It supports standard
 * dynamic range only, rejects any other range with IllegalArgumentException, and reports no
 * profiles object.
 */
package camera.compat;

import android.hardware.camera2.params.DynamicRangeProfiles;

import androidx.camera.core.DynamicRange;
import androidx.core.util.Preconditions;

import java.util.Collections;
import java.util.Set;


/**
 * A base implementation that only supports the default dynamic range {@link
 * DynamicRange#SDR}.
 */
public final class DynamicRangeBaseImpl implements DynamicRangeCompat.DynamicRangeImpl {
    /**
     * One immutable singleton set is shared by every caller; trying to add to it throws
     * UnsupportedOperationException.
     */
    public static final Set<DynamicRange> DEFAULT_DYNAMIC_RANGES =
            Collections.singleton(DynamicRange.SDR);
    /** The default {@link DynamicRangeCompat}. */
    public static final DynamicRangeCompat DEFAULT =
            new DynamicRangeCompat(new DynamicRangeBaseImpl());

    @Override
    public final Set<DynamicRange> getSupportedDynamicRanges() {
        return DEFAULT_DYNAMIC_RANGES;
    }

    @Override
    public final Set<DynamicRange> getRequestConstraints(
            DynamicRange dynamicRange) {
        Preconditions.checkArgument(DynamicRange.SDR.equals(dynamicRange),
                "DynamicRange is not supported: " + dynamicRange);
        return DEFAULT_DYNAMIC_RANGES;
    }

    @Override
    public final DynamicRangeProfiles getDynamicRangeProfiles() {
        // Null signals that no platform DynamicRangeProfiles object stands behind this
        // implementation.
        return null;
    }
}
