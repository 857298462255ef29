package app.tasks2;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import app.wellevex.work.ImageOutput;
import callback.FutureAdapter;

/**
 * Feeds camera frames through a GL texture to the outputs attached to it, and tells the
 * registered frame callbacks about each frame.
 */
public final class TextureFrameListener implements SurfaceTexture.OnFrameAvailableListener {

    /** Sets up frame processing for a dynamic range and a request. */
    public interface Processor {
        void process(app.wellevex.work.DeserializationContext dynamicRange, ImagePhotoListener request);
    }

    /** Told about each frame that reaches the texture. */
    public interface FrameCallback {
        void onFrame(long timestampNs);
    }

    /** A pending snapshot request: JPEG quality, rotation and the completer to signal. */
    public static abstract class Snapshot {
        public abstract int getJpegQuality();

        public abstract int getRotationDegrees();

        public abstract FutureAdapter.Completer<Void> getCompleter();
    }

    public final List<FrameCallback> listeners = new ArrayList<>();
    public final TextureHandleHolder holder = new TextureHandleHolder();
    public final Map<ImageOutput, Surface> surfaceMap = new HashMap<>();
    public final Executor executor;
    /** The executor output surfaces tell their events on: the listener's own. */
    public final tasks.TaskExecutor config;
    public final Handler frameHandler;
    public int frameCount;
    /** Sets up frame processing for a dynamic range and a request; null until one is set. */
    public Processor processor;
    public boolean stopped;

    public TextureFrameListener(Executor executor, Handler frameHandler) {
        this.executor = executor;
        this.config = executor::execute;
        this.frameHandler = frameHandler;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        surfaceTexture.updateTexImage();
        dispatchFrame(surfaceTexture.getTimestamp());
    }

    /** Tells each frame callback about a frame, unless the listener is stopped. */
    public void dispatchFrame(long timestampNs) {
        if (stopped) {
            return;
        }
        for (FrameCallback callback : new ArrayList<>(listeners)) {
            callback.onFrame(timestampNs);
        }
    }

    /** Releases the attached outputs and the texture once stopped. */
    public void dispatchStop() {
        for (Map.Entry<ImageOutput, Surface> entry : surfaceMap.entrySet()) {
            entry.getKey().close();
        }
        surfaceMap.clear();
        listeners.clear();
        holder.release();
    }
}
