package video;

import java.util.concurrent.atomic.AtomicBoolean;

import camerabase.SessionSettings;

/**
 * Runs when the stream-update future is cancelled: the capture callback is taken off the capture
 * settings, unless the callback already finished.
 */
public final class CancelTask implements Runnable {
    public final AtomicBoolean done;
    public final SessionSettings.Builder builder;
    public final SessionSettings.CaptureCallback callback;
    public final int kind;

    public CancelTask(AtomicBoolean done, SessionSettings.Builder builder, SessionSettings.CaptureCallback callback, int kind) {
        this.done = done;
        this.builder = builder;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!done.getAndSet(true)) {
            builder.captureSettings.removeCaptureCallback(callback);
        }
    }
}
