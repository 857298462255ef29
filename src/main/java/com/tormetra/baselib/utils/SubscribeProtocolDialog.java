package com.tormetra.baselib.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Puts an agreement text on a text view with its two 《…》 titles as links: tapping one opens the
 * agreement page (ProtocolWebActivity) with that title and its address. The screens name the
 * parts differently: the text is set by setText, setContent, setLabel or setSourceText; the
 * first title is agreementKeyword, userAgreementText, first or firstLink, the second one
 * privacyKeyword, privacyPolicyText, second or lastLink; the view is textView or target, the
 * context context or host. show, build and applyLinks put the result on the view.
 */
public final class SubscribeProtocolDialog {

    public Context context;
    public Context host;
    public TextView textView;
    public TextView target;

    /** The whole text, and the same text with its styles and links. */
    public String text = "";
    public SpannableStringBuilder spannable = new SpannableStringBuilder();

    public String agreementKeyword;
    public String userAgreementText;
    public String first;
    public String firstLink;
    public String privacyKeyword;
    public String privacyPolicyText;
    public String second;
    public String lastLink;

    /** The agreement title a link opens with (set on the per-link copy the link holds). */
    public String title;

    private String firstUrl;
    private String secondUrl;
    private int linkColor = Color.TRANSPARENT;
    private boolean linksApplied;

    // ---- text ----

    public void setText(String text) {
        this.text = text == null ? "" : text;
        this.spannable = new SpannableStringBuilder(this.text);
        linksApplied = false;
    }

    public void setContent(String text) {
        setText(text);
    }

    public void setLabel(String text) {
        setText(text);
    }

    public void setSourceText(String text) {
        setText(text);
    }

    // ---- links ----

    public void setUrls(String firstUrl, String secondUrl) {
        this.firstUrl = firstUrl;
        this.secondUrl = secondUrl;
    }

    public void setLinks(String firstUrl, String secondUrl) {
        setUrls(firstUrl, secondUrl);
    }

    public void setLinkUrls(String firstUrl, String secondUrl) {
        setUrls(firstUrl, secondUrl);
    }

    public void setLinkColor(int color) {
        this.linkColor = color;
    }

    public void setColor(int color) {
        setLinkColor(color);
    }

    // ---- styles ----

    /** The whole text at this size (in dp when dip, else in pixels). */
    public void setTextSize(int size, boolean dip) {
        if (spannable.length() > 0) {
            spannable.setSpan(new AbsoluteSizeSpan(size, dip), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    public void setLimit(int size, boolean dip) {
        setTextSize(size, dip);
    }

    /** Sets the first title in bold. */
    public void applyLinkStyle() {
        String keyword = firstKeyword();
        int index = TextUtils.isEmpty(keyword) ? -1 : spannable.toString().indexOf(keyword);
        if (index >= 0) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD), index, index + keyword.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    private String firstKeyword() {
        return firstNonEmpty(agreementKeyword, userAgreementText, first, firstLink);
    }

    private String secondKeyword() {
        return firstNonEmpty(privacyKeyword, privacyPolicyText, second, lastLink);
    }

    private static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    /** Turns each title that has an address into a link; only once per text. */
    public void prepare() {
        if (linksApplied) {
            return;
        }
        linksApplied = true;
        addLink(firstKeyword(), firstUrl);
        addLink(secondKeyword(), secondUrl);
    }

    private void addLink(String keyword, String url) {
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(url)) {
            return;
        }
        int index = spannable.toString().indexOf(keyword);
        if (index < 0) {
            return;
        }
        SubscribeProtocolDialog link = new SubscribeProtocolDialog();
        link.context = context != null ? context : host;
        link.title = keyword;
        int end = index + keyword.length();
        spannable.setSpan(new ProtocolLinkSpan(link, url), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (linkColor != Color.TRANSPARENT) {
            spannable.setSpan(new ForegroundColorSpan(linkColor), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Puts the text, with its styles and links, on the view; links then react to taps. */
    public void show() {
        prepare();
        TextView view = textView != null ? textView : target;
        if (view == null) {
            return;
        }
        view.setText(spannable);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setHighlightColor(Color.TRANSPARENT);
    }

    public void build() {
        show();
    }

    public void applyLinks() {
        show();
    }
}
