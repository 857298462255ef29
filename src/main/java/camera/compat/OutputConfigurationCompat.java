package camera.compat;

import android.os.Build;
import android.view.Surface;

/**
 * Wraps an output configuration, choosing the implementation by API level.
 */
public final class OutputConfigurationCompat {
    public final OutputConfigurationImplInterface impl;

    public interface OutputConfigurationImplInterface {
        Surface getSurface();

        void setStreamUseCase(long streamUseCase);

        void addSurface(Surface surface);

        void setDynamicRangeProfile(long value);

        String getPhysicalCameraId();

        Object getOutputConfiguration();

        void enableSurfaceSharing();

        void setPhysicalCameraId(String physicalCameraId);
    }

    /**
     * Create a new {@link OutputConfigurationCompat} instance with a {@link Surface}.
     *
     * @param surfaceGroupId A group ID for a set of {@link Surface Surfaces}.
     * @param surface  The Surface to be used for this output configuration.
     */
    public OutputConfigurationCompat(int surfaceGroupId, Surface surface) {
        // Checked from newest to oldest, so the first matching level wins and API 33 never reaches
        // the 28 branch.
        if (Build.VERSION.SDK_INT >= 33) {
            impl = new OutputConfigurationApi33Impl(surfaceGroupId, surface);
        } else if (Build.VERSION.SDK_INT >= 28) {
            impl = new OutputConfigurationApi28Impl(surfaceGroupId, surface);
        } else if (Build.VERSION.SDK_INT >= 26) {
            impl = new ChatCataloguePresenter(surfaceGroupId, surface);
        } else if (Build.VERSION.SDK_INT >= 24) {
            impl = new OutputConfigurationApi24Impl(surfaceGroupId, surface);
        } else {
            // surfaceGroupId is not used below API 24.
            impl = new OutputConfigurationImpl(surface);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof OutputConfigurationCompat)) {
            return false;
        }
        // Equality and hash delegate to impl, so impl classes decide whether two wrappers match.
        return impl.equals(((OutputConfigurationCompat)obj).impl);
    }

    @Override
    public final int hashCode() {
        return impl.hashCode();
    }

    /**
     * Takes an existing API 24-family impl directly, skipping the version check.
     */
    public OutputConfigurationCompat(OutputConfigurationApi24Impl impl) {
        this.impl = impl;
    }
}
