package app.pipeline;

import event.PipelineEvent;

/**
 * A chain of handlers that pass a pipeline event along, one step after another.
 */
public final class HandlerChain {

    /**
     * One step of the chain: it handles the event it is given.
     */
    public interface StepHandler {
        void handle(PipelineEvent event);
    }
}
