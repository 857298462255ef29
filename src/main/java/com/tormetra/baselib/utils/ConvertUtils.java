package com.tormetra.baselib.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The number conversions of PlaybackStats (toInt, toLong, toDecimal) under the name ConvertUtils,
 * plus Base64 for report parameters.
 */
public class ConvertUtils extends PlaybackStats {

    /** The UTF-8 bytes of text as Base64 without line breaks; null or empty text gives "". */
    public static String toBase64(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
