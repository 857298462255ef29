/*
 * Lets an inserted chunk through only when all of it is made of the digits 0-9. Returning null
 * keeps the change and returning "" drops it, so pasting "12a" adds nothing, while a deletion,
 * whose source is empty, still goes through.
 */
package com.tormetra.baselib.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DigitInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        String contentString = source.toString();
        if (!TextUtils.isEmpty(contentString)) {
            Pattern patter = Pattern.compile("[0-9]+");
            Matcher matcher = patter.matcher(source);
            if (matcher.matches()) {
                return null;
            }
        }
        return "";
    }
}
