/*
 * Output configuration implementation that stores the platform OutputConfiguration itself, with no
 * holder. It applies the stream use case and the dynamic range profile directly to that object and
 * inherits the physical camera id handling.
 */
package camera.compat;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import androidx.core.util.Preconditions;

public final class OutputConfigurationApi33Impl extends OutputConfigurationApi28Impl {
    public OutputConfigurationApi33Impl(int surfaceGroupId, Surface surface) {
        // Passes the raw configuration up, which is why getOutputConfiguration below checks for
        // OutputConfiguration rather than a holder.
        this(new OutputConfiguration(surfaceGroupId, surface));
    }

    public OutputConfigurationApi33Impl(Object obj) {
        super(obj);
    }

    @Override
    public final void setStreamUseCase(long streamUseCase) {
        // -1 leaves the stream use case unset
        if (streamUseCase == -1) {
            return;
        }
        ((OutputConfiguration)getOutputConfiguration()).setStreamUseCase(streamUseCase);
    }

    @Override
    public final void setDynamicRangeProfile(long value) {
        ((OutputConfiguration)getOutputConfiguration()).setDynamicRangeProfile(value);
    }

    @Override
    public final Object getOutputConfiguration() {
        Preconditions.checkArgument(mObject instanceof OutputConfiguration);
        return mObject;
    }
}
