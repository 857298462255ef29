package recorder;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.opengl.EGLContext;
import android.util.Log;
import android.util.Size;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Shows a framework Camera's preview and records it into an mp4. The beauty renderer that drew the
 * preview in the shared GL context is not rebuilt here: frames go from the camera straight to a
 * MediaRecorder (the encoder).
 */
public class VideoRecorder {
    private static final String TAG = "VideoRecorder";

    public Camera camera;
    /** The GL context of the screen's renderer, kept for whoever draws the preview. */
    public final EGLContext sharedContext;
    public final Encoder encoder;
    /** The screen this recorder works for. */
    public Activity outer;

    public int frameRate = 30;
    public int previewWidth;
    public int previewHeight;
    /** Surface.ROTATION_* of the display; the preview turns by rotation * 90 degrees. */
    public int rotation;

    public VideoRecorder(Camera camera, EGLContext sharedContext) {
        this.camera = camera;
        this.sharedContext = sharedContext;
        this.encoder = new Encoder();
        this.encoder.setListener(new EncoderListener(this));
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /** Frame rate of the next take. */
    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    /** Starts the camera preview at the supported size closest to the preview size given. */
    public void startPreview() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size best = closestSize(parameters.getSupportedPreviewSizes());
            if (best != null) {
                parameters.setPreviewSize(best.width, best.height);
                camera.setParameters(parameters);
            }
            camera.setDisplayOrientation(rotation * 90);
            camera.startPreview();
        } catch (RuntimeException e) {
            Log.e(TAG, "start preview", e);
        }
    }

    // Camera sizes are landscape: the long side of the preview is matched to their width.
    private Camera.Size closestSize(List<Camera.Size> sizes) {
        if (sizes == null || previewWidth <= 0 || previewHeight <= 0) {
            return null;
        }
        int longSide = Math.max(previewWidth, previewHeight);
        int shortSide = Math.min(previewWidth, previewHeight);
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int diff = Math.abs(size.width - longSide) + Math.abs(size.height - shortSide);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return best;
    }

    /** Starts a take of the given size into a new mp4 in dir; gives the file, or null if it failed. */
    public File start(String dir, Size size) {
        if (camera == null) {
            return null;
        }
        File folder = new File(dir);
        folder.mkdirs();
        File output = new File(folder, System.currentTimeMillis() + ".mp4");
        return encoder.start(camera, output, size.getWidth(), size.getHeight(), frameRate) ? output : null;
    }

    public void stopRecording() {
        encoder.stop(camera);
    }

    /** The MediaRecorder of one take at a time. */
    public static class Encoder {
        public MediaRecorder mediaRecorder;
        public File output;
        public EncoderListener listener;

        public void setListener(EncoderListener listener) {
            this.listener = listener;
            if (mediaRecorder != null) {
                mediaRecorder.setOnErrorListener(listener);
            }
        }

        public boolean start(Camera camera, File output, int width, int height, int frameRate) {
            this.output = output;
            try {
                camera.unlock();
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setCamera(camera);
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
                mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mediaRecorder.setVideoSize(width, height);
                mediaRecorder.setVideoFrameRate(frameRate);
                mediaRecorder.setOutputFile(output.getAbsolutePath());
                mediaRecorder.setOnErrorListener(listener);
                mediaRecorder.prepare();
                mediaRecorder.start();
                return true;
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "start recording", e);
                release(camera);
                return false;
            }
        }

        public void stop(Camera camera) {
            if (mediaRecorder == null) {
                return;
            }
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // A take stopped right after it started holds no frames.
                Log.e(TAG, "stop recording", e);
                output = null;
            }
            release(camera);
        }

        private void release(Camera camera) {
            if (mediaRecorder != null) {
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
            }
            if (camera != null) {
                try {
                    camera.lock();
                } catch (RuntimeException e) {
                    Log.e(TAG, "lock camera", e);
                }
            }
        }
    }
}
