package app.media;

/**
 * Hands the session's events, each an id with a value, to the callback given for them.
 */
public final class MediaSession {

    /** One event: its id and value. */
    public static final class Event {
        public final int id;
        public final Object value;

        public Event(int id, Object value) {
            this.id = id;
            this.value = value;
        }
    }

    public void dispatch(int id, Object value, EventCallback callback) {
        callback.onEvent(id, value);
    }
}
