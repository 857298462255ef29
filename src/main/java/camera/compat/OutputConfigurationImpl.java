package camera.compat;

import android.hardware.camera2.params.DynamicRangeProfiles;
import android.view.Surface;

import androidx.core.util.Preconditions;

import java.util.Objects;

/**
 * The output configuration below API 24, where the platform has no OutputConfiguration: the
 * surface and its settings are only kept here. The API-level subclasses keep their own object in
 * mObject.
 */
public class OutputConfigurationImpl implements OutputConfigurationCompat.OutputConfigurationImplInterface {
    /**
     * One surface with the sharing flag, physical camera id and profile set for it.
     */
    public static final class OutputConfigurationParams {
        public final Surface surface;

        public boolean sharedSurface;
        public String physicalCameraId;
        public long dynamicRangeProfile = DynamicRangeProfiles.STANDARD;

        public OutputConfigurationParams(Surface surface) {
            this.surface = Preconditions.checkNotNull(surface, "Surface must not be null");
        }
    }

    public final Object mObject;

    public OutputConfigurationImpl(Surface surface) {
        this(new OutputConfigurationParams(surface));
    }

    public OutputConfigurationImpl(Object outputConfiguration) {
        mObject = outputConfiguration;
    }

    @Override
    public Surface getSurface() {
        return ((OutputConfigurationParams) mObject).surface;
    }

    @Override
    public void setStreamUseCase(long streamUseCase) {
        // Stream use cases exist only from API 33, which sets it on the OutputConfiguration.
    }

    @Override
    public void addSurface(Surface surface) {
        // Below API 24 a configuration holds one surface only.
        Preconditions.checkNotNull(surface, "Surface must not be null");
        if (getSurface() == surface) {
            throw new IllegalStateException("Surface is already added!");
        }
        if (!isSurfaceSharingEnabled()) {
            throw new IllegalStateException("Cannot have 2 surfaces for a non-sharing configuration");
        }
        throw new IllegalArgumentException("Exceeds maximum number of surfaces");
    }

    @Override
    public void setDynamicRangeProfile(long dynamicRangeProfile) {
        ((OutputConfigurationParams) mObject).dynamicRangeProfile = dynamicRangeProfile;
    }

    @Override
    public String getPhysicalCameraId() {
        return ((OutputConfigurationParams) mObject).physicalCameraId;
    }

    @Override
    public Object getOutputConfiguration() {
        // No platform OutputConfiguration exists below API 24.
        return null;
    }

    @Override
    public void enableSurfaceSharing() {
        ((OutputConfigurationParams) mObject).sharedSurface = true;
    }

    public boolean isSurfaceSharingEnabled() {
        return ((OutputConfigurationParams) mObject).sharedSurface;
    }

    @Override
    public void setPhysicalCameraId(String physicalCameraId) {
        ((OutputConfigurationParams) mObject).physicalCameraId = physicalCameraId;
    }

    @Override
    public boolean equals(Object obj) {
        // Two impls match when the objects they keep match, so the holders decide.
        if (!(obj instanceof OutputConfigurationImpl)) {
            return false;
        }
        return Objects.equals(mObject, ((OutputConfigurationImpl) obj).mObject);
    }

    @Override
    public int hashCode() {
        return mObject.hashCode();
    }
}
