package text;

import com.google.common.base.Preconditions;

/**
 * Index checks for the text sequences; each throws IndexOutOfBoundsException through Guava's
 * Preconditions when the index or range falls outside [0, size].
 */
public final class Preconditions2 {
    /**
     * Holds a constant limit, assigned once in the static initializer as 0.
     */
    public static final int DEFAULT_LIMIT;

    static {
        DEFAULT_LIMIT = 0;
    }

    private Preconditions2() {
    }

    /** index must lie in [0, size). */
    public static int checkElementIndex(int index, int size) {
        return Preconditions.checkElementIndex(index, size);
    }

    /** index may also equal size. */
    public static int checkPositionIndex(int index, int size) {
        return Preconditions.checkPositionIndex(index, size);
    }

    /** start and end must satisfy 0 <= start <= end <= size. */
    public static void checkPositionIndexes(int start, int end, int size) {
        Preconditions.checkPositionIndexes(start, end, size);
    }
}
