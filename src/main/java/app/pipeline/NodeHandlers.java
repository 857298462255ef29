package app.pipeline;

import app.markup.TextNode;

/** Handlers that render one kind of node into an HtmlRenderer. */
public final class NodeHandlers {

    private NodeHandlers() {
    }

    /** Renders the content of a span around a text node. */
    public interface SpanHandler {
        void render(TextNode node);
    }
}
