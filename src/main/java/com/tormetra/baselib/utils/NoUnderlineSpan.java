/*
 * Base for clickable text spans that keep the default link styling but drop the underline;
 * subclasses supply onClick.
 */
package com.tormetra.baselib.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class NoUnderlineSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
