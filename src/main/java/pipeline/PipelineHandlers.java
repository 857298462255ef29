package pipeline;

import datasource.DataSourceResult;

/**
 * Handlers of the image pipeline.
 */
public final class PipelineHandlers {

    private PipelineHandlers() {
    }

    /** Handles a finished data source. */
    public interface ResultHandler {
        void handle(DataSourceResult result);
    }
}
