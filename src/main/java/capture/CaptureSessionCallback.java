package capture;

import futures.FutureCallback;

/**
 * Records on its session whether opening succeeded or why it failed.
 */
public final class CaptureSessionCallback implements FutureCallback<Void> {
    public final CaptureSession session;

    public CaptureSessionCallback(CaptureSession session) {
        this.session = session;
    }

    @Override
    public void onSuccess(Void result) {
        session.open = true;
    }

    @Override
    public void onFailure(Throwable t) {
        session.open = false;
        session.failure = t;
    }
}
