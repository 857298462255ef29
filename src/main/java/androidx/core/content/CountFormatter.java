package androidx.core.content;

/**
 * Formats a character count for the input counters, followed by an optional suffix.
 */
public final class CountFormatter {

    private CountFormatter() {
    }

    public static String formatCount(int count, String suffix) {
        return count + suffix;
    }
}
