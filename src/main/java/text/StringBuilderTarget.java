package text;

/**
 * A target that text is appended to.
 */
public interface StringBuilderTarget {

    void append(CharSequence text);
}
