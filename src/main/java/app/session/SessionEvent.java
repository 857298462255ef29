package app.session;

/**
 * One event of a session, handed to the session's listeners.
 */
public final class SessionEvent {
}
