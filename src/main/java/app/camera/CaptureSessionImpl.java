/*
 * Opens a camera2 capture session from a SessionConfigurationCompat. It validates the
 * configuration, wraps its executor and state callback, and converts its outputs into a surface
 * list. It then picks the session type and creates the session on the device. Callbacks are posted
 * on the handler held by the state callback passed at construction.
 */
package app.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.InputConfiguration;
import android.os.Handler;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;
import androidx.camera.camera2.internal.compat.params.InputConfigurationCompat;
import androidx.camera.camera2.internal.compat.params.SessionConfigurationCompat;
import androidx.core.util.Preconditions;

import java.util.ArrayList;

public class CaptureSessionImpl extends AiResultCode {
    public CaptureSessionImpl(CameraDevice cameraDevice, AiResultCode.SessionStateCallback callback) {
        super(cameraDevice, callback);
    }

    @Override
    public void createSession(SessionConfigurationCompat config) {
        try {
            AiResultCode.validateConfig(this.device, config);
            CropPicBinding.CaptureSessionCallback captureSessionCallback = new CropPicBinding.CaptureSessionCallback(config.getExecutor(), config.getStateCallback());
            ArrayList surfaces = AiResultCode.toSurfaceList(config.getOutputConfigurations());
            // Throws NullPointerException when no state callback was supplied, before any session
            // is created.
            Handler handler = Preconditions.checkNotNull((AiResultCode.SessionStateCallback) this.stateCallback).handler;
            InputConfigurationCompat inputConfigurationCompat = config.getInputConfiguration();
            try {
                // An input configuration takes precedence and yields a reprocessable session;
                // otherwise session type 1 selects constrained high-speed and any other type a
                // regular session.
                if (inputConfigurationCompat != null) {
                    InputConfiguration unwrap = (InputConfiguration) inputConfigurationCompat.unwrap();
                    Preconditions.checkNotNull(unwrap);
                    this.device.createReprocessableCaptureSession(unwrap, surfaces, captureSessionCallback, handler);
                } else if (config.getSessionType() == 1) {
                    this.device.createConstrainedHighSpeedCaptureSession(surfaces, captureSessionCallback, handler);
                } else {
                    this.device.createCaptureSession(surfaces, captureSessionCallback, handler);
                }
            } catch (CameraAccessException e) {
                // CameraAccessException is wrapped in CameraAccessExceptionCompat.
                throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
            }
        } catch (Throwable t) {
            // Every failure, checked or not, is rethrown unchanged through sneakyThrow, so callers
            // can receive a CameraAccessExceptionCompat even though createSession declares no
            // checked exception.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable unchanged, including checked ones not declared here.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throw compiles while the throwable keeps
        // its real type; the return type only lets callers write throw before the call.
        throw (T) thrown;
    }
}
