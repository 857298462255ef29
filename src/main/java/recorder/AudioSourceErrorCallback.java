package recorder;

import androidx.core.util.Consumer;

import audio.AudioSource;

/**
 * The recorder's audio source callback: errors that reach it go to the recorder's error consumer.
 */
public final class AudioSourceErrorCallback implements AudioSource.SourceCallback {
    public final Consumer<Throwable> onError;

    public AudioSourceErrorCallback(Consumer<Throwable> onError) {
        this.onError = onError;
    }

    @Override
    public void onError(Throwable error) {
        onError.accept(error);
    }
}
