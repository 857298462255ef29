package analytics;

/**
 * Hears what happens to playback: state and size changes, resets and release, and the events of
 * one round together.
 */
public interface PlaybackListener {

    /** When an event happened. */
    final class EventTime {
    }

    void onStateChanged();

    void onStateUpdated();

    void onSizeChanged();

    void onSizeUpdated();

    void onReset();

    void onReleased();

    void onEvents();
}
