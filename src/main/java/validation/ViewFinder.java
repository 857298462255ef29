/*
 * Static checks that count null the same as empty, so callers need no separate null test.
 */
package validation;

import java.util.Collection;

/**
 * Null-or-empty checks for texts and collections.
 */
public final class ViewFinder {

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Negates the text check, so a null text gives false.
     */
    public static boolean isNotEmpty(CharSequence text) {
        return !isNullOrEmpty(text);
    }
}
