/*
 * Wraps a platform OutputConfiguration in a holder that also keeps the physical camera id and
 * dynamic range profile, which never reach the platform object. Surface sharing and added surfaces
 * go through getOutputConfiguration to the wrapped configuration. The inherited equality compares
 * the kept objects, so the holder's equals and hashCode decide it.
 */
package camera.compat;

import android.hardware.camera2.params.DynamicRangeProfiles;
import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import androidx.core.util.Preconditions;

import java.util.Objects;

/**
 * The output configuration on API 26 and 27: surface sharing and added surfaces go to the
 * platform OutputConfiguration; the physical camera id and profile are only kept in the holder.
 */
public class ChatCataloguePresenter extends OutputConfigurationApi24Impl {
    public static final class OutputConfigurationApi26Holder {
        public final OutputConfiguration configuration;

        public String physicalCameraId;
        // Dynamic range profiles cannot exist on API<=32; the value is only stored here.
        public long dynamicRangeProfile = DynamicRangeProfiles.STANDARD;

        public OutputConfigurationApi26Holder(OutputConfiguration configuration) {
            this.configuration = configuration;
        }

        @Override
        public final boolean equals(Object obj) {
            // Holders match only when configuration, profile and physical camera id all match, so
            // a different id alone makes two holders unequal.
            if (!(obj instanceof OutputConfigurationApi26Holder)) {
                return false;
            }
            OutputConfigurationApi26Holder other = (OutputConfigurationApi26Holder) obj;
            return Objects.equals(configuration, other.configuration)
                    && dynamicRangeProfile == other.dynamicRangeProfile
                    && Objects.equals(physicalCameraId, other.physicalCameraId);
        }

        @Override
        public final int hashCode() {
            // (result << 5) - result is result * 31, so each step multiplies and XORs in the next
            // field. For a configuration whose hash is 0 and a null id, the first two steps give
            // 31, then 0 ^ 961 = 961.
            int result = 31 ^ configuration.hashCode();
            result = Objects.hashCode(physicalCameraId) ^ ((result << 5) - result);
            result = Long.hashCode(dynamicRangeProfile) ^ ((result << 5) - result);
            return result;
        }
    }

    public ChatCataloguePresenter(int surfaceGroupId, Surface surface) {
        this(new OutputConfigurationApi26Holder(
                new OutputConfiguration(surfaceGroupId, surface)));
    }

    /**
     * The object must be an OutputConfigurationApi26Holder. Any other object fails the check in
     * getOutputConfiguration, and the id and profile accessors throw ClassCastException.
     */
    public ChatCataloguePresenter(Object outputConfiguration) {
        super(outputConfiguration);
    }

    @Override
    public void enableSurfaceSharing() {
        ((OutputConfiguration) getOutputConfiguration()).enableSurfaceSharing();
    }

    @Override
    public void addSurface(Surface surface) {
        ((OutputConfiguration) getOutputConfiguration()).addSurface(surface);
    }

    /**
     * The id is kept only in the holder, not on the wrapped configuration.
     */
    @Override
    public void setPhysicalCameraId(String physicalCameraId) {
        ((OutputConfigurationApi26Holder) mObject).physicalCameraId = physicalCameraId;
    }

    @Override
    public String getPhysicalCameraId() {
        return ((OutputConfigurationApi26Holder) mObject).physicalCameraId;
    }

    @Override
    public void setDynamicRangeProfile(long dynamicRangeProfile) {
        ((OutputConfigurationApi26Holder) mObject).dynamicRangeProfile = dynamicRangeProfile;
    }

    @Override
    public Object getOutputConfiguration() {
        // Throws IllegalArgumentException when the kept object is not a holder.
        Preconditions.checkArgument(mObject instanceof OutputConfigurationApi26Holder);
        return ((OutputConfigurationApi26Holder) mObject).configuration;
    }
}
