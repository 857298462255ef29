package app.pipeline;

import app.document.DocumentItem;

/**
 * The document render pipeline.
 */
public final class Pipeline {

    private Pipeline() {
    }

    /** Renders one document item. */
    public interface ItemHandler {
        void handle(DocumentItem item);
    }
}
