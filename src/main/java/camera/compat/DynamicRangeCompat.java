package camera.compat;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.os.Build;

import androidx.camera.core.DynamicRange;
import androidx.core.util.Preconditions;

import java.util.Set;

import app.camera.CameraCharacteristicsCache;

/**
 * Class used to query the supported dynamic ranges.
 */
public final class DynamicRangeCompat {

    /**
     * Per-API strategy behind DynamicRangeCompat; getDynamicRangeProfiles may return null, as the
     * base implementation does.
     */
    public interface DynamicRangeImpl {

        Set<DynamicRange> getSupportedDynamicRanges();

        DynamicRangeProfiles getDynamicRangeProfiles();

        Set<DynamicRange> getRequestConstraints(
                DynamicRange dynamicRange);
    }

    public final DynamicRangeImpl impl;

    public DynamicRangeCompat(DynamicRangeImpl impl) {
        this.impl = impl;
    }

    /**
     * Creates a DynamicRangesCompat from the specified CameraCharacteristics.
     *
     * @param characteristics CameraCharacteristics to parse for the supported dynamic ranges.
     * @return DynamicRangesCompat.
     */
    public static DynamicRangeCompat fromCharacteristics(
            CameraCharacteristicsCache characteristics) {
        DynamicRangeCompat dynamicRangeCompat = null;
        // REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES exists only from API 33, so it is queried on
        // those devices alone.
        if (Build.VERSION.SDK_INT >= 33) {
            DynamicRangeProfiles profiles = characteristics.get(
                    CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES);
            if (profiles != null) {
                Preconditions.checkState(Build.VERSION.SDK_INT >= 33,
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.");
                dynamicRangeCompat =
                        new DynamicRangeCompat(new DynamicRangeProfilesImpl(profiles));
            }
        }
        if (dynamicRangeCompat == null) {
            // DynamicRangeProfiles are not available; fall back to the standard range only.
            dynamicRangeCompat = DynamicRangeBaseImpl.DEFAULT;
        }
        // Never null: either a profile-backed instance or the shared DEFAULT that supports only
        // STANDARD.
        return dynamicRangeCompat;
    }
}
