package app.pipeline;

import core.Stage;
import handler.PhotoViewListener;
import node.TextNode;

/**
 * One phase of the pipeline, run over the nodes from a start node in each stage.
 */
public interface Phase {

    void propagate(TextNode startNode, Stage stage, PhotoViewListener policy);
}
