package pipeline;

import stages.Stage;

/**
 * A stage of the image pipeline.
 */
public interface PipelineStage extends Stage {
}
