package app.pipeline;

import app.requests.Request;

/**
 * A stage of the render pipeline.
 */
public final class Stage {

    private Stage() {
    }

    /** Handles the requests that reach the stage. */
    public interface Handler {
        void handle(Request request);
    }
}
