package com.tormetra.baselib.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * String helpers for report parameters and numbers read from server fields.
 */
public final class StringUtils {

    /** Takes a pair of texts, for example a title and its detail line. */
    public interface TextCallback {
        void setTexts(String first, String second);
    }

    private StringUtils() {
    }

    /** URL-encodes text as UTF-8 for a query parameter; null becomes "". */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** A number as an int: numbers are truncated, numeric text is parsed, anything else is 0. */
    public static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return (int) Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
