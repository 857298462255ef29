/*
 * Camera device state callback whose four lifecycle hooks all have empty bodies, so opening,
 * closing, disconnection and errors are ignored.
 */
package app.tasks;

import android.hardware.camera2.CameraDevice;

public final class CameraStateCallback extends CameraDevice.StateCallback {
    @Override
    public final void onClosed(CameraDevice device) {
    }

    @Override
    public final void onDisconnected(CameraDevice device) {
    }

    @Override
    public final void onError(CameraDevice device, int error) {
    }

    @Override
    public final void onOpened(CameraDevice device) {
    }
}
