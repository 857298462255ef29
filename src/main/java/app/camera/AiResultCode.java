package app.camera;

import android.hardware.camera2.CameraDevice;
import android.os.Handler;
import android.view.Surface;

import androidx.camera.camera2.internal.compat.params.OutputConfigurationCompat;
import androidx.camera.camera2.internal.compat.params.SessionConfigurationCompat;
import androidx.core.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's capture-session creators for one camera device. CameraX's own base
 * (camera-camera2's CameraDeviceCompatBaseImpl) is package-private, so the app keeps this one.
 */
public abstract class AiResultCode {
    public final CameraDevice device;
    /** The SessionStateCallback given at construction. */
    public final Object stateCallback;

    public AiResultCode(CameraDevice device, Object stateCallback) {
        this.device = device;
        this.stateCallback = stateCallback;
    }

    /** Holds the handler the session callbacks are delivered on. */
    public static final class SessionStateCallback {
        public final Handler handler;

        public SessionStateCallback(Handler handler) {
            this.handler = handler;
        }
    }

    /** Throws when the device, the config, its state callback, outputs or executor are missing. */
    public static void validateConfig(CameraDevice device, SessionConfigurationCompat config) {
        Preconditions.checkNotNull(device);
        Preconditions.checkNotNull(config);
        Preconditions.checkNotNull(config.getStateCallback());
        if (config.getOutputConfigurations() == null) {
            throw new IllegalArgumentException("Invalid output configurations");
        }
        if (config.getExecutor() == null) {
            throw new IllegalArgumentException("Invalid executor");
        }
    }

    /** The surface of each output configuration, in order. */
    public static ArrayList<Surface> toSurfaceList(List<OutputConfigurationCompat> outputs) {
        ArrayList<Surface> surfaces = new ArrayList<>(outputs.size());
        for (OutputConfigurationCompat output : outputs) {
            surfaces.add(output.getSurface());
        }
        return surfaces;
    }

    public abstract void createSession(SessionConfigurationCompat config);
}
