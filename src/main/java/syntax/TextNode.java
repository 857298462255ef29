package syntax;

/**
 * A node of parsed text.
 */
public interface TextNode {
}
