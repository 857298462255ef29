package com.tormetra.baselib.utils;

/**
 * Lenient number reads for JSON values: a missing or unreadable value counts as 0.
 */
public final class NumberUtils {

    public static int toInt(Integer value) {
        return value == null ? 0 : value;
    }

    public static int toInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
