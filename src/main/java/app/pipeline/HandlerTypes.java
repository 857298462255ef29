package app.pipeline;

import dispatchdata.DispatchPayload;
import dispatchresult.DispatchResult;

/** Handler types of the dispatch pipeline. */
public final class HandlerTypes {

    private HandlerTypes() {
    }

    /**
     * Receives what app.ui.listeners.UiActionRunnable posts to it: a payload (case 27) or a result
     * (default case).
     */
    public interface ResultHandler {
        void dispatch(DispatchPayload payload);

        void dispatch(DispatchResult result);
    }
}
