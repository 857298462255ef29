package app.media;

/** Hears the events a MediaSession dispatches: the event's id and its value. */
public interface EventCallback {
    void onEvent(int id, Object value);
}
