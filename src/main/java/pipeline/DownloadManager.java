package pipeline;

import results.ResultNode;
import services.NodeService;

/**
 * Handlers of document nodes.
 */
public final class DownloadManager {

    private DownloadManager() {
    }

    /** Handles a node by its kind. */
    public interface TaskHandler {
        void handle(NodeService node);

        void handle(ResultNode node);
    }
}
