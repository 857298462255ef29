package app.encode;

import concurrent.ListenableFuture;

import app.futures.FutureAdapter;

/**
 * One still capture in flight: its capture future completes when the image is captured, and
 * the final result is delivered on the request's executor once.
 * The three copies of the capture code name the same things differently: released and finished
 * are set once the capture completed, aborted when it was given up, and each stops delivery;
 * captureFuture, imageFuture and finalResultFuture are one future; request and executorHolder
 * are one holder.
 */
public final class ImageCaptureSession {
    public final CaptureExecutorHolder request;
    public final CaptureExecutorHolder executorHolder;
    public final ListenableFuture<Void> captureFuture;
    public final ListenableFuture<Void> imageFuture;
    public final ListenableFuture<Void> finalResultFuture;
    public FutureAdapter.ResultListener<Void> completer;
    public boolean aborted;
    public boolean released;
    public boolean finished;
    public boolean complete;

    public ImageCaptureSession(CaptureExecutorHolder request) {
        this.request = request;
        this.executorHolder = request;
        this.captureFuture = FutureAdapter.getFuture(listener -> {
            completer = listener;
            return "CaptureCompleteFuture";
        });
        this.imageFuture = captureFuture;
        this.finalResultFuture = captureFuture;
    }

    /** Marks the capture complete; later results are not delivered again. */
    public void markComplete() {
        complete = true;
        released = true;
        finished = true;
    }

    public void finish() {
        markComplete();
    }

    public void finishCapture() {
        markComplete();
    }
}
