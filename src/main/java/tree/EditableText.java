package tree;

/**
 * A node whose text is added after it is built.
 */
public interface EditableText {

    void appendText(CharSequence text);
}
