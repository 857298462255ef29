/*
 * Rejects inserted text when it is empty or made up only of characters from a fixed punctuation
 * and symbol set.
 */
package com.tormetra.baselib.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

public final class SymbolInputFilter implements InputFilter {

    public final InputFilterApplier target;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String content = source.toString();
        // Pattern.matches needs the whole text to match, so "+-" is rejected but "a+" is kept.
        if (TextUtils.isEmpty(content) || Pattern.matches("[+\\-*/\u2026^%$\uffe5#@)(\uff08\uff09\uff1a\uff1b;:\u2014=&`<>{}\\[\\]\u3010\u3011\u300a\u300b|\u201d\u201c\u2018\u2019\u3001~]+$", source) ) {
            return "";
        }
        return null;
    }

    public SymbolInputFilter(InputFilterApplier applier) {
        target = applier;
    }
}
