package text;

/**
 * Something that holds text.
 */
public interface EditableText {

    CharSequence getText();
}
