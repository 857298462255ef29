/*
 * Clickable span without an underline that opens a web page at a fixed link, titled from the
 * owning dialog's title.
 */
package com.tormetra.baselib.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tormetra.baselib.ui.ProtocolWebActivity;

public final class ProtocolLinkSpan extends ClickableSpan {

    public final SubscribeProtocolDialog owner;

    public final String link;

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        String title = owner.title;
        // The brackets are stripped by dropping the first and last character, so 《Terms》 becomes
        // Terms; titles without both bracket marks pass through unchanged.
        if (title.contains("《") && title.contains("》")) {
            title = owner.title.substring(1, owner.title.length() - 1);
        }

        ProtocolWebActivity.start(owner.context, title, link);
    }

    public ProtocolLinkSpan(SubscribeProtocolDialog dialog, String s) {
        owner = dialog;
        link = s;
    }
}
