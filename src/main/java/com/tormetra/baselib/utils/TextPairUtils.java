package com.tormetra.baselib.utils;

/**
 * Helpers for a pair of texts shown together.
 */
public final class TextPairUtils {

    /** Takes a pair of texts, for example a title and its detail line. */
    public interface TextPairCallback {
        void setLabels(String text, String text2);
    }

    private TextPairUtils() {
    }
}
