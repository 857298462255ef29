package text;

/**
 * Text that can be cut into smaller pieces of its own kind.
 */
public interface Span extends CharSequence {

    Span subSpan(int start, int end);
}
