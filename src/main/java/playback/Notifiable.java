package playback;

/**
 * Told that something it watches has changed.
 */
public interface Notifiable {

    void notifyChanged();
}
