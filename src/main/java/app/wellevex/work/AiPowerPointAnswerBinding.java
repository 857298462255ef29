package app.wellevex.work;

import futures.FutureCallback;

/**
 * Runs a surface request's invalidated callback once its result future completes; a failed or
 * cancelled result runs nothing.
 */
public final class AiPowerPointAnswerBinding implements FutureCallback<Object> {
    public final Runnable invalidatedCallback;

    public AiPowerPointAnswerBinding(Runnable invalidatedCallback) {
        this.invalidatedCallback = invalidatedCallback;
    }

    @Override
    public void onSuccess(Object result) {
        if (invalidatedCallback != null) {
            invalidatedCallback.run();
        }
    }

    @Override
    public void onFailure(Throwable t) {
    }
}
