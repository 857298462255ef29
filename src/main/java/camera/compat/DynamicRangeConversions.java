package camera.compat;

import android.hardware.camera2.params.DynamicRangeProfiles;

import androidx.camera.core.DynamicRange;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Converts between the platform's dynamic range profiles (API 33) and {@link DynamicRange}.
 * Each range lists its profiles in order of preference.
 */
public final class DynamicRangeConversions {
    public static final Map<Long, DynamicRange> PROFILE_TO_RANGE = new HashMap<>();
    public static final Map<DynamicRange, List<Long>> RANGE_TO_PROFILES = new HashMap<>();

    static {
        put(DynamicRange.SDR, Collections.singletonList(DynamicRangeProfiles.STANDARD));
        put(DynamicRange.HLG_10_BIT, Collections.singletonList(DynamicRangeProfiles.HLG10));
        put(DynamicRange.HDR10_10_BIT, Collections.singletonList(DynamicRangeProfiles.HDR10));
        put(DynamicRange.HDR10_PLUS_10_BIT,
                Collections.singletonList(DynamicRangeProfiles.HDR10_PLUS));
        put(DynamicRange.DOLBY_VISION_10_BIT, Arrays.asList(
                DynamicRangeProfiles.DOLBY_VISION_10B_HDR_OEM,
                DynamicRangeProfiles.DOLBY_VISION_10B_HDR_OEM_PO,
                DynamicRangeProfiles.DOLBY_VISION_10B_HDR_REF,
                DynamicRangeProfiles.DOLBY_VISION_10B_HDR_REF_PO));
        put(DynamicRange.DOLBY_VISION_8_BIT, Arrays.asList(
                DynamicRangeProfiles.DOLBY_VISION_8B_HDR_OEM,
                DynamicRangeProfiles.DOLBY_VISION_8B_HDR_OEM_PO,
                DynamicRangeProfiles.DOLBY_VISION_8B_HDR_REF,
                DynamicRangeProfiles.DOLBY_VISION_8B_HDR_REF_PO));
    }

    private static void put(DynamicRange dynamicRange, List<Long> profiles) {
        for (Long profile : profiles) {
            PROFILE_TO_RANGE.put(profile, dynamicRange);
        }
        RANGE_TO_PROFILES.put(dynamicRange, profiles);
    }

    /** The dynamic range of a profile, or null when the profile has none. */
    public static DynamicRange toDynamicRange(long profile) {
        return PROFILE_TO_RANGE.get(profile);
    }

    /**
     * The first profile of the range that the camera supports, or null when it supports none.
     */
    public static Long toProfile(DynamicRange dynamicRange, DynamicRangeProfiles profiles) {
        List<Long> ordered = RANGE_TO_PROFILES.get(dynamicRange);
        if (ordered != null) {
            Set<Long> supported = profiles.getSupportedProfiles();
            for (Long profile : ordered) {
                if (supported.contains(profile)) {
                    return profile;
                }
            }
        }
        return null;
    }
}
