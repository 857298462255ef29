package camera;

import app.registry.AudioHolder;

/**
 * An image reader as its users see it.
 */
public final class ReaderProxy {

    private ReaderProxy() {
    }

    /**
     * Told, on its executor, when the reader has an image available; it receives the reader's
     * request (see app.tasks.ActionTask case 3).
     */
    public interface Listener extends AudioHolder.AudioCallback {
    }
}
