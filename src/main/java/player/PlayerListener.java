package player;

/**
 * Told when playback starts and stops.
 */
public interface PlayerListener {
    void onStart();

    void onStop();
}
