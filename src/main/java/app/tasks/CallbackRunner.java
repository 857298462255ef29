package app.tasks;

import androidx.camera.core.ImageProxy;

import app.encode.CaptureExecutorHolder;

/**
 * Delivers a capture result to a request's callback; kind 6 hands the captured image to the
 * request's in-memory callback.
 */
public final class CallbackRunner implements Runnable {

    public final Object target;
    public final int kind;
    public final Object argument;

    public CallbackRunner(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
            default: {
                CaptureExecutorHolder holder = (CaptureExecutorHolder) target;
                holder.inMemoryCallback.onCaptureSuccess((ImageProxy) argument);
                return;
            }
        }
    }
}
