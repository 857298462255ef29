package nodes;

/**
 * A node of a parsed document, handed to a handler.
 */
public interface TextNode {
}
