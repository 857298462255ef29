package dispatch;

import app.ai.dispatch.VideoCapture;
import app.wellevex.work.Logger;
import futures.FutureCallback;

/**
 * Hands the encoder of a configured session to the capture, or the error when setup failed. A
 * session the capture has already replaced is ignored.
 */
public final class ConfigureCallback implements FutureCallback<Object> {

    public final VideoCapture capture;
    public final VideoEncoderSession session;

    public ConfigureCallback(VideoCapture capture, VideoEncoderSession session) {
        this.capture = capture;
        this.session = session;
    }

    @Override
    public void onSuccess(Object encoder) {
        Logger.d("Recorder", "VideoEncoder is created. " + encoder);
        if (encoder == null || capture.videoEncoderSession != session) {
            return;
        }
        capture.videoEncoder = encoder;
    }

    @Override
    public void onFailure(Throwable t) {
        Logger.d("Recorder", "VideoEncoder Setup error: " + t);
        if (capture.videoEncoderSession == session) {
            capture.encoderError = t;
        }
    }
}
