package text;

/**
 * The source range a piece of text covers, as CharSequenceType.getCursor reports it.
 */
public interface Cursor2 {
}
