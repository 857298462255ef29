package app.ai.dispatch;

import app.futures.ResultDispatcher;

/**
 * Told how a recording's audio encoding ends: a stop completes listener, an error fails it.
 */
public final class EncoderCallback {

    public final RecordingController capture;
    public final ResultDispatcher.ResultListener listener;

    public EncoderCallback(RecordingController capture, ResultDispatcher.ResultListener listener) {
        this.capture = capture;
        this.listener = listener;
    }

    public void onEncodeStop() {
        listener.set(null);
    }

    public void onEncodeError(Throwable error) {
        listener.setException(error);
    }
}
