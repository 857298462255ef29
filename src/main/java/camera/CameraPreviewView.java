package camera;

import android.app.Activity;
import android.hardware.Camera;
import android.opengl.EGLContext;

import recorder.VideoRecorder;

/** The recorder of a camera screen's preview; its camera manager keeps the camera's error callback. */
public class CameraPreviewView extends VideoRecorder {
    /** The screen showing the preview. */
    public Activity owner;
    public final CameraManager cameraManager = new CameraManager();

    public CameraPreviewView(Camera camera, EGLContext sharedContext) {
        super(camera, sharedContext);
        cameraManager.setCallback(new UploadAudioThread(this));
    }

    /** Puts the callback on the preview's current camera. */
    public class CameraManager {
        public Camera.ErrorCallback callback;

        public void setCallback(Camera.ErrorCallback callback) {
            this.callback = callback;
            if (camera != null) {
                camera.setErrorCallback(callback);
            }
        }
    }
}
