package text;

/**
 * Flags for appending text.
 */
public final class ClickUtils {

    /** Set when the text is to be appended to its target. */
    public static final int TARGET_FLAG = 1;

    private ClickUtils() {
    }
}
