package camera;

import android.hardware.Camera;
import android.util.Log;

/** A preview's camera error callback: a camera that reports an error is no longer used by the preview. */
public class UploadAudioThread implements Camera.ErrorCallback {
    public final CameraPreviewView view;

    public UploadAudioThread(CameraPreviewView view) {
        this.view = view;
    }

    @Override
    public void onError(int error, Camera camera) {
        Log.e("CameraPreviewView", "camera error " + error);
        if (view.camera == camera) {
            view.stopRecording();
            view.camera = null;
        }
    }
}
