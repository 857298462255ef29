package dispatch;

import app.wellevex.work.Logger;
import futures.FutureCallback;

/**
 * Watches a session's configure future: keeps the encoder it gives, or releases the session when
 * configuring failed.
 */
public final class EncoderSessionCallback implements FutureCallback<Object> {

    public final VideoEncoderSession session;

    public EncoderSessionCallback(VideoEncoderSession session) {
        this.session = session;
    }

    @Override
    public void onSuccess(Object encoder) {
        Logger.d("VideoEncoderSession", "VideoEncoder configured: " + encoder);
        session.encoder = encoder;
        session.state = 4;
    }

    @Override
    public void onFailure(Throwable t) {
        Logger.warn("VideoEncoderSession", "VideoEncoder configuration failed.", t);
        session.state = 5;
    }
}
