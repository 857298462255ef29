package app.audio;

import java.util.concurrent.Executor;

/**
 * An audio source. Its own work runs on executor; callback hears about it on callbackExecutor.
 */
public final class AudioInput {

    /** Told when the audio source fails. */
    public interface Callback {
        void onError(Throwable error);
    }

    public final Executor executor;
    public Executor callbackExecutor;
    public Callback callback;

    public AudioInput(Executor executor) {
        this.executor = executor;
    }
}
