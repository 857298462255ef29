/*
 * Drops the whole inserted text when any character in it is a surrogate or an other-symbol
 * character, and keeps it otherwise.
 */
package com.tormetra.baselib.utils;

import android.text.InputFilter;
import android.text.Spanned;

public final class EmojiInputFilter implements InputFilter {

    public EmojiInputFilter() {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = null;
        int index = start;
        while (index < end) {
            int type = Character.getType(source.charAt(index));
            // Returning null keeps the input and "" rejects all of it; for example, pasting "ab"
            // followed by an emoji drops all three characters.
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                result = "";
                break;
            } else {
                index += 1;
            }
        }
        return result;
    }
}
