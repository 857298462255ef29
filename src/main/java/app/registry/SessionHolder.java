package app.registry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.session.SessionEvent;

/**
 * Holds the listeners of a session and hands each session event to all of them.
 */
public final class SessionHolder {

    /** Receives the session's events. */
    public interface Listener {
        void onEvent(SessionEvent event);
    }

    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void dispatch(SessionEvent event) {
        for (Listener listener : listeners) {
            listener.onEvent(event);
        }
    }
}
