/*
 * Output configuration implementation that pairs a platform OutputConfiguration with a dynamic
 * range profile in a holder. Only the profile is kept in the holder. The final setPhysicalCameraId
 * reaches the platform object only through the overridable getOutputConfiguration, so it also
 * works for a subclass that stores the raw configuration.
 */
package camera.compat;

import android.hardware.camera2.params.DynamicRangeProfiles;
import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import androidx.core.util.Preconditions;

import java.util.Objects;

public class OutputConfigurationApi28Impl extends ChatCataloguePresenter {
    public static final class OutputConfigurationApi28Holder {
        public final OutputConfiguration configuration;

        // Dynamic range profiles cannot exist on API<=32; the value is only stored here.
        public long dynamicRangeProfile = DynamicRangeProfiles.STANDARD;

        public OutputConfigurationApi28Holder(OutputConfiguration outputConfiguration) {
            configuration = outputConfiguration;
        }

        @Override
        public final boolean equals(Object obj) {
            if (!(obj instanceof OutputConfigurationApi28Holder)) {
                return false;
            }
            OutputConfigurationApi28Holder other = (OutputConfigurationApi28Holder) obj;
            // Equality requires both the same platform configuration and the same recorded
            // profile.
            return Objects.equals(configuration, other.configuration)
                    && dynamicRangeProfile == other.dynamicRangeProfile;
        }

        @Override
        public final int hashCode() {
            int result = 31 ^ configuration.hashCode();
            // Same multiply-by-31 scheme: a configuration hash of 0 gives 31, and the result is
            // the profile's Long.hashCode XORed with 961.
            result = Long.hashCode(dynamicRangeProfile) ^ ((result << 5) - result);
            return result;
        }
    }

    public OutputConfigurationApi28Impl(int surfaceGroupId, Surface surface) {
        this(new OutputConfigurationApi28Holder(
                new OutputConfiguration(surfaceGroupId, surface)));
    }

    public OutputConfigurationApi28Impl(Object obj) {
        super(obj);
    }

    @Override
    public final void setPhysicalCameraId(String physicalCameraId) {
        // Hands the id to the OutputConfiguration itself and keeps no copy; getPhysicalCameraId
        // always returns null.
        ((OutputConfiguration)getOutputConfiguration()).setPhysicalCameraId(physicalCameraId);
    }

    @Override
    public Object getOutputConfiguration() {
        // Throws IllegalArgumentException unless mObject is a holder, which it is when the object
        // is built from a surface.
        Preconditions.checkArgument(mObject instanceof OutputConfigurationApi28Holder);
        return ((OutputConfigurationApi28Holder)mObject).configuration;
    }

    @Override
    public final String getPhysicalCameraId() {
        return null;
    }

    /**
     * Casts mObject to the holder, so an object built from a raw configuration must override this
     * method, as the API 33 subclass does.
     */
    @Override
    public void setDynamicRangeProfile(long dynamicRangeProfile) {
        // API<=32 lacks dynamic range profile support; the value is only kept in the holder.
        ((OutputConfigurationApi28Holder)mObject).dynamicRangeProfile = dynamicRangeProfile;
    }
}
