package pipeline;

import pipecallback.PipelineCallback;
import pipecontext.PipelineContext;

/** Runs a chain of handlers one stage after another. */
public final class ChainRunner {

    private ChainRunner() {
    }

    /** A stage of the chain; it reports to the listener it is given. */
    public interface StageHandler extends ChainHandler {
        void setListener(PipelineContext context);

        void setListener(PipelineCallback callback);
    }
}
