package node;

import text.CharSequenceType;

/**
 * A node of a text tree: its first child and its next sibling.
 */
public abstract class TextNode {

    public static final CharSequenceType[] EMPTY_CHILDREN = new CharSequenceType[0];

    public TextNode child;
    public TextNode next;

    public abstract CharSequenceType[] getChildren();
}
