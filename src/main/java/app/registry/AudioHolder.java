package app.registry;

import app.wellevex.work.ExoRequest;

/**
 * Holds the audio side of playback and tells its callback about requests.
 */
public final class AudioHolder {

    /** Receives the audio requests. */
    public interface AudioCallback {
        void onRequest(ExoRequest request);
    }

    private AudioHolder() {
    }
}
