/*
 * Answers dynamic range queries from a platform DynamicRangeProfiles object. Profile ids are
 * mapped to DynamicRange values through DynamicRangeConversions. Request constraints are found by
 * first mapping a range back to its profile id, so both directions of the mapping must agree for a
 * supported range to be accepted.
 */
package camera.compat;

import android.hardware.camera2.params.DynamicRangeProfiles;

import androidx.camera.core.DynamicRange;
import androidx.core.util.Preconditions;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;


public final class DynamicRangeProfilesImpl implements DynamicRangeCompat.DynamicRangeImpl {
    public final DynamicRangeProfiles profiles;

    /**
     * The argument is typed as Object and cast, so anything other than a DynamicRangeProfiles
     * throws ClassCastException here.
     */
    public DynamicRangeProfilesImpl(Object dynamicRangeProfiles) {
        profiles = (DynamicRangeProfiles) dynamicRangeProfiles;
    }

    // Converts profile ids, asserting that each one maps to a dynamic range.
    public static Set<DynamicRange> toDynamicRanges(
            Set<Long> profiles) {
        // Empty input returns the shared empty set without allocating a HashSet.
        if (profiles.isEmpty()) {
            return Collections.emptySet();
        }

        Set<DynamicRange> dynamicRanges = new HashSet<>(profiles.size());
        for (Long profile : profiles) {
            DynamicRange dynamicRange = DynamicRangeConversions.toDynamicRange(profile);
            // checkNotNull throws NullPointerException for an unmappable id. Ids that map to the
            // same range collapse into one entry.
            dynamicRange = Preconditions.checkNotNull(dynamicRange,
                    "Dynamic range profile cannot be converted to a DynamicRange object: "
                            + profile);
            dynamicRanges.add(dynamicRange);
        }
        // The returned set is read-only.
        return Collections.unmodifiableSet(dynamicRanges);
    }

    @Override
    public final Set<DynamicRange> getSupportedDynamicRanges() {
        return toDynamicRanges(profiles.getSupportedProfiles());
    }

    @Override
    public final Set<DynamicRange> getRequestConstraints(
            DynamicRange dynamicRange) {
        Long profile = DynamicRangeConversions.toProfile(dynamicRange, profiles);
        // An unsupported range throws IllegalArgumentException before the platform is queried for
        // constraints.
        Preconditions.checkArgument(profile != null,
                "DynamicRange is not supported: " + dynamicRange);
        return toDynamicRanges(profiles.getProfileCaptureRequestConstraints(profile));
    }

    @Override
    public final DynamicRangeProfiles getDynamicRangeProfiles() {
        return profiles;
    }
}
