package app.ai.dispatch;

import java.util.concurrent.ExecutionException;

import app.futures.ResultDispatcher;

/**
 * Runs when the controller's pending work is done: audio encoding is then set up with the encoder
 * callback and settings; if the pending work failed, the listener fails with its cause.
 */
public final class AudioEncodingSetup implements Runnable {

    public final RecordingController enclosing;
    public final ResultDispatcher.ResultListener listener;
    public final EncoderCallback encoderCallback;
    public final RecordingController.EncodeConfig encodeConfig;

    public AudioEncodingSetup(RecordingController enclosing, ResultDispatcher.ResultListener listener,
            EncoderCallback encoderCallback, RecordingController.EncodeConfig encodeConfig) {
        this.enclosing = enclosing;
        this.listener = listener;
        this.encoderCallback = encoderCallback;
        this.encodeConfig = encodeConfig;
    }

    @Override
    public void run() {
        try {
            enclosing.pendingWork.get();
        } catch (ExecutionException e) {
            listener.setException(e.getCause());
            return;
        } catch (InterruptedException | RuntimeException e) {
            listener.setException(e);
            return;
        }
        enclosing.audioEncoderCallback = encoderCallback;
        enclosing.encodeConfig = encodeConfig;
    }
}
