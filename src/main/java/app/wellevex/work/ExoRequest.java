package app.wellevex.work;

/**
 * A request the player makes of its audio holder, handed over as one value.
 */
public final class ExoRequest {
    /** Guards closed. */
    public final Object lock = new Object();
    /** Set once the request is closed; no image work is queued after that. */
    public boolean closed;
}
