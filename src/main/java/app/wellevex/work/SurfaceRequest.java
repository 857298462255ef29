/*
 * Tracks one request for a Surface at a given resolution and frame range from a camera. The
 * constructor builds a chain of futures. Each resolver stores its completer in an AtomicReference,
 * which is read straight after getFuture. Callbacks then link completion of the cancel, release
 * and termination futures. provideSurface completes the surface future and reports a coded result
 * to the consumer. setTransformListener and the transform fields share one lock.
 */
package app.wellevex.work;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import androidx.core.util.Consumer;
import androidx.core.util.Preconditions;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import camerabase.FrameRateRanges;

public final class SurfaceRequest {
    public static final Range<Integer> DEFAULT_FPS_RANGE = FrameRateRanges.UNSPECIFIED;
    public TransformListener transformListener;
    public Executor transformExecutor;
    /**
     * Guards transformListener, transformExecutor and transformInfo together, so a listener is
     * never paired with another listener's executor.
     */
    public final Object lock = new Object();
    public TransformInfo transformInfo = null;

    public final Size resolution;

    public final camerabase.CameraHandle camera;

    public final androidx.camera.core.DynamicRange sourceInfo;

    public final Range<Integer> expectedFrameRate;

    public final callback.FutureAdapter.Completer<Void> sessionFuture;
    public final callback.FutureAdapter.SafeFuture cancelFuture;
    public final callback.FutureAdapter.SafeFuture surfaceReleaseFuture;

    public final callback.FutureAdapter.Completer<Surface> surfaceFuture;

    public final RequestSigner deferrableSurface;

    public final callback.FutureAdapter.Completer<Void> resultFuture;

    public static abstract class TransformInfo {
        public abstract Rect getCropRect();

        public abstract Matrix getSensorToBufferTransform();

        public abstract boolean isMirrored();

        public abstract int getRotationDegrees();

        public abstract boolean hasCameraTransform();

        public abstract int getTargetRotation();
    }

    public interface TransformListener {
        void onTransformInfoChanged(TransformInfo transformInfo);
    }

    public static abstract class RequestResult {
        public abstract int getResultCode();

        public abstract Surface getSurface();
    }

    /**
     * Returns true once the release future finishes in any way: success, failure or cancellation.
     */
    public final boolean isSurfaceReleased() {
        return this.surfaceReleaseFuture.isDone();
    }

    public final void provideSurface(final Surface surface, Executor executor, final Consumer<RequestResult> consumer) {
        // set succeeds only for the first value. A later call still takes this branch when the
        // release future was cancelled. The consumer then gets code 0 when cancelFuture succeeds,
        // or code 1 when it is cancelled.
        if (this.surfaceFuture.set(surface) || this.surfaceReleaseFuture.isCancelled()) {
            // Report the result once the surface session is finished or cancelled.
            futures.Futures.addCallback(this.cancelFuture, new futures.FutureCallback() {
                @Override
                public final void onSuccess(Object result) {
                    consumer.accept(new SimpleRequestResult(0, surface));
                }

                @Override
                public final void onFailure(Throwable th) {
                    // Any failure other than RequestCancelledException makes checkState throw
                    // IllegalStateException on the callback executor.
                    Preconditions.checkState(th instanceof RequestCancelledException, "Camera surface session should only fail with request cancellation. Instead failed due to:\n" + th);
                    consumer.accept(new SimpleRequestResult(1, surface));
                }
            }, executor);
            return;
        }
        // This point is reached when the surface was already completed and release was not
        // cancelled. Release must already be done, otherwise IllegalStateException is thrown.
        Preconditions.checkState(this.surfaceReleaseFuture.isDone());
        try {
            // get does not block, because the future is done. Success sends task code 3 to the
            // executor, and an exceptional completion sends task code 6.
            this.surfaceReleaseFuture.get();
            executor.execute(new tasks.ConsumerTask(consumer, 3, surface));
        } catch (InterruptedException | ExecutionException unused) {
            executor.execute(new AnswerTasks.AnswerRunnable(consumer, 6, surface));
        }
    }

    public final void setTransformListener(Executor executor, TransformListener transformListener) {
        TransformInfo transformInfo;
        // The snapshot is taken under the lock and the listener runs outside it, so the listener
        // never runs while the lock is held.
        synchronized (this.lock) {
            this.transformListener = transformListener;
            this.transformExecutor = executor;
            transformInfo = this.transformInfo;
        }
        // A listener registered after transform info already exists gets that info at once on its
        // executor.
        if (transformInfo != null) {
            executor.execute(new androidx.appcompat.app.TypedRunnable(transformListener, 4, transformInfo));
        }
    }

    public final void cancelRequest() {
        this.surfaceFuture.setException(new camerabase.DeferredSurface.ClosedException());
    }

    public SurfaceRequest(Size size, camerabase.CameraHandle cameraHandle, androidx.camera.core.DynamicRange deserializationContext, Range<Integer> range, androidx.activity.IndexedJobRunnable invalidatedCallback) {
        this.resolution = size;
        this.camera = cameraHandle;
        this.sourceInfo = deserializationContext;
        this.expectedFrameRate = range;
        // hashCode is not overridden here, so the id in the tag is the Object hash.
        final String str = "SurfaceRequest[size: " + size + ", id: " + hashCode() + "]";
        // Each resolver stores its completer in the given reference.
        AtomicReference atomicReference = new AtomicReference(null);
        // checkNotNull on the next line depends on the resolver having run inside getFuture. If it
        // had not, construction fails with NullPointerException.
        callback.FutureAdapter.SafeFuture sessionStatusFuture = callback.FutureAdapter.getFuture(new UiUpdateTask(atomicReference, 0, str));
        this.sessionFuture = Preconditions.checkNotNull((callback.FutureAdapter.Completer) atomicReference.get());
        AtomicReference atomicReference2 = new AtomicReference(null);
        this.cancelFuture = callback.FutureAdapter.getFuture(new CallbackAdapter(atomicReference2, 0, str));
        // Must come after sessionFuture is set. When cancelFuture completes, this callback
        // receives both the session completer and its status future.
        futures.Futures.addCallback(this.cancelFuture, new PicVideoFragment(this.sessionFuture, sessionStatusFuture), TimeFormatter.CameraExecutors.directExecutor());
        final callback.FutureAdapter.Completer cancelCompleter = Preconditions.checkNotNull((callback.FutureAdapter.Completer) atomicReference2.get());
        AtomicReference atomicReference3 = new AtomicReference(null);
        this.surfaceReleaseFuture = callback.FutureAdapter.getFuture(new StatusTask(atomicReference3, 0, str));
        this.surfaceFuture = Preconditions.checkNotNull((callback.FutureAdapter.Completer) atomicReference3.get());
        RequestSigner requestSigner = new RequestSigner(this, size);
        this.deferrableSurface = requestSigner;
        concurrent.ListenableFuture<Void> terminationFuture = requestSigner.getTerminationFuture();
        // The release outcome is passed on with the termination future and the cancel completer,
        // so cancelCompleter must be read before this line.
        futures.Futures.addCallback(this.surfaceReleaseFuture, new FileShareUtils(terminationFuture, cancelCompleter, str), TimeFormatter.CameraExecutors.directExecutor());
        terminationFuture.addListener(new androidx.activity.IndexedTaskRunnable(4, this), TimeFormatter.CameraExecutors.directExecutor());
        executors.DirectExecutor executor = TimeFormatter.CameraExecutors.directExecutor();
        AtomicReference atomicReference4 = new AtomicReference(null);
        // resultFuture's completion is routed to a callback that wraps invalidatedCallback, on the
        // direct executor.
        futures.Futures.addCallback(callback.FutureAdapter.getFuture(new MediaCallback(this, 0, atomicReference4)), new AiPowerPointAnswerBinding(invalidatedCallback), executor);
        this.resultFuture = Preconditions.checkNotNull((callback.FutureAdapter.Completer) atomicReference4.get());
    }

    /**
     * The only failure type that provideSurface's callback accepts without an
     * IllegalStateException.
     */
    public static final class RequestCancelledException extends RuntimeException {
        public RequestCancelledException(String str, Throwable th) {
            super(str, th);
        }
    }
}
