package app.ai.dispatch;

import app.audio.AudioInput;

/**
 * The audio input's callback for a recording: a failing audio source fails the audio encoding.
 */
public final class AudioInputErrorCallback implements AudioInput.Callback {

    public final RecordingController enclosing;
    public final EncoderCallback encoderCallback;

    public AudioInputErrorCallback(RecordingController enclosing, EncoderCallback encoderCallback) {
        this.enclosing = enclosing;
        this.encoderCallback = encoderCallback;
    }

    @Override
    public void onError(Throwable error) {
        encoderCallback.onEncodeError(error);
    }
}
