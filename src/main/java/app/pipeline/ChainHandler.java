package app.pipeline;

import request.HandlerRequest;

/**
 * Handlers linked in a chain; each step takes the request in turn.
 */
public final class ChainHandler {

    /**
     * One step of the chain: it handles the request it is given.
     */
    public interface Step {
        void handle(HandlerRequest request);
    }
}
