package app.pipeline;

import app.style.StyleTarget;

/**
 * The render target of the document pipeline.
 */
public interface PipelineTarget extends StyleTarget {
}
