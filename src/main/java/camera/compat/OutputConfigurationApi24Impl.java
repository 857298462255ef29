/*
 * Output configuration implementation that keeps a platform OutputConfiguration inside a holder,
 * together with a surface-sharing flag, a physical camera id and a dynamic range profile. The
 * setters write only to the holder, and the getters read back from it. The surface comes from the
 * platform configuration itself. Each accessor casts the inherited mObject to the holder, so that
 * object must be a holder.
 */
package camera.compat;

import android.hardware.camera2.params.DynamicRangeProfiles;
import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import androidx.core.util.Preconditions;

import java.util.Objects;

public class OutputConfigurationApi24Impl extends OutputConfigurationImpl {
    public static final class OutputConfigurationHolder {
        public final OutputConfiguration configuration;

        /**
         * False until enableSurfaceSharing is called; nothing here resets it.
         */
        public boolean sharedSurface;
        public String physicalCameraId;
        // Dynamic range profiles cannot exist on API<=32; the value is only stored here.
        public long dynamicRangeProfile = DynamicRangeProfiles.STANDARD;

        public OutputConfigurationHolder(OutputConfiguration configuration) {
            this.configuration = configuration;
        }

        @Override
        public final boolean equals(Object object) {
            if (!(object instanceof OutputConfigurationHolder)) {
                return false;
            }
            OutputConfigurationHolder other = (OutputConfigurationHolder) object;
            // All four fields take part, so holders over the same platform configuration are
            // unequal if any recorded value differs.
            return Objects.equals(configuration, other.configuration)
                    && sharedSurface == other.sharedSurface
                    && dynamicRangeProfile == other.dynamicRangeProfile
                    && Objects.equals(physicalCameraId, other.physicalCameraId);
        }

        @Override
        public final int hashCode() {
            int result = 31 ^ configuration.hashCode();
            // (result << 5) - result equals result * 31, and int overflow wraps without error.
            // Example: a configuration hash of 0 gives 31; sharing enabled then gives 1 ^ 961 =
            // 960; a null camera id then gives 0 ^ 29760 = 29760.
            result = (sharedSurface ? 1 : 0) ^ ((result << 5) - result);
            result = Objects.hashCode(physicalCameraId) ^ ((result << 5) - result);
            result = Long.hashCode(dynamicRangeProfile) ^ ((result << 5) - result);
            return result;
        }
    }

    public OutputConfigurationApi24Impl(int surfaceGroupId, Surface surface) {
        this(new OutputConfigurationHolder(
                new OutputConfiguration(surfaceGroupId, surface)));
    }

    public OutputConfigurationApi24Impl(Object outputConfiguration) {
        super(outputConfiguration);
    }

    @Override
    public void setPhysicalCameraId(String physicalCameraId) {
        ((OutputConfigurationHolder)mObject).physicalCameraId = physicalCameraId;
    }

    @Override
    public Object getOutputConfiguration() {
        // Throws IllegalArgumentException if mObject is not a holder; getSurface reaches the
        // platform configuration only through this check.
        Preconditions.checkArgument(mObject instanceof OutputConfigurationHolder);
        return ((OutputConfigurationHolder)mObject).configuration;
    }

    @Override
    public final Surface getSurface() {
        return ((OutputConfiguration)getOutputConfiguration()).getSurface();
    }

    @Override
    public String getPhysicalCameraId() {
        return ((OutputConfigurationHolder)mObject).physicalCameraId;
    }

    @Override
    public void enableSurfaceSharing() {
        ((OutputConfigurationHolder)mObject).sharedSurface = true;
    }

    @Override
    public boolean isSurfaceSharingEnabled() {
        return ((OutputConfigurationHolder)mObject).sharedSurface;
    }

    @Override
    public void setDynamicRangeProfile(long dynamicRangeProfile) {
        // API<=32 lacks dynamic range profile support; the value is only kept in the holder.
        ((OutputConfigurationHolder)mObject).dynamicRangeProfile = dynamicRangeProfile;
    }
}
