package sink;

/**
 * Collects text as source ranges (mark) and inserted strings (append).
 */
public interface Appendable {

    /** Adds the source range [start, end); start == end marks a position only. */
    void mark(int start, int end);

    void append(String text);
}
