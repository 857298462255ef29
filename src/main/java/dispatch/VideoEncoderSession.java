package dispatch;

import java.util.concurrent.Executor;

import app.wellevex.work.SurfaceRequest;
import callback.FutureAdapter;
import concurrent.ListenableFuture;

/**
 * One video encoder configured for one surface request. state is an int enum numbered from 1:
 * 1 NOT_INITIALIZED, 2 INITIALIZING, 3 PENDING_RELEASE, 4 READY, 5 RELEASED.
 */
public final class VideoEncoderSession extends ReleaseTracker {

    public final Object encoderFactory;
    /** Runs this session's callbacks one after another. */
    public final Executor executor;
    public final Executor ioExecutor;
    public int state = 1;
    public SurfaceRequest surfaceRequest;
    public ListenableFuture releasedFuture;
    public ListenableFuture readyToReleaseFuture;
    /** Completes the configure future with the encoder; set while configuring. */
    public FutureAdapter.Completer configureCompleter;
    /** The encoder the configure future gave, once it succeeded. */
    public Object encoder;

    public VideoEncoderSession(Object encoderFactory, Executor executor, Executor ioExecutor) {
        this.encoderFactory = encoderFactory;
        this.executor = executor;
        this.ioExecutor = ioExecutor;
    }

    @Override
    public String toString() {
        return "VideoEncoderSession@" + hashCode() + " for " + surfaceRequest;
    }
}
