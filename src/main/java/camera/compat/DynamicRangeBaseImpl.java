package camera.compat;

import android.hardware.camera2.params.DynamicRangeProfiles;

import androidx.core.util.Preconditions;

import java.util.Collections;
import java.util.Set;

import app.wellevex.work.DeserializationContext;

/**
 * A base implementation that only supports the default dynamic range {@link
 * DeserializationContext#STANDARD}.
 */
public final class DynamicRangeBaseImpl implements DynamicRangeCompat.DynamicRangeImpl {
    /**
     * One immutable single-element set, returned by both getters to every caller.
     */
    public static final Set<DeserializationContext> DEFAULT_DYNAMIC_RANGES =
            Collections.singleton(DeserializationContext.STANDARD);
    /** The default {@link DynamicRangeCompat}. */
    public static final DynamicRangeCompat DEFAULT =
            new DynamicRangeCompat(new DynamicRangeBaseImpl());

    @Override
    public final Set<DeserializationContext> getSupportedDynamicRanges() {
        return DEFAULT_DYNAMIC_RANGES;
    }

    @Override
    public final Set<DeserializationContext> getRequestConstraints(
            DeserializationContext dynamicRange) {
        // Any range other than STANDARD, including null, throws IllegalArgumentException.
        Preconditions.checkArgument(DeserializationContext.STANDARD.equals(dynamicRange),
                "DynamicRange is not supported: " + dynamicRange);
        return DEFAULT_DYNAMIC_RANGES;
    }

    @Override
    public final DynamicRangeProfiles getDynamicRangeProfiles() {
        // Null means no platform profiles exist; callers must check before using it.
        return null;
    }
}
