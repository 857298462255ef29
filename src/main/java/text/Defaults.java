package text;

/**
 * Holds a constant depth, assigned once in the static initializer as 0.
 */
public final class Defaults {
    public static final int DEFAULT_DEPTH;

    static {
        DEFAULT_DEPTH = 0;
    }
}
