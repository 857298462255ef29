/*
 * Keeps the counter view in step with the prompt field: after each edit it measures the text
 * returned by the fragment's removeWhitespace and shows it as count over 200.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

/**
 * 提示词输入框 {@link android.text.TextWatcher}，实时显示字符计数（上限 200）。
 */
public final class PromptLengthWatcher implements TextWatcher {

    public final AiImgVideoSingleFragment host;

    public PromptLengthWatcher(AiImgVideoSingleFragment host) {
        this.host = host;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int p2, int p3, int p4) {
        // no-op
    }

    @Override
    public final void onTextChanged(CharSequence s, int p2, int p3, int p4) {
        // no-op
    }

    @Override
    public final void afterTextChanged(Editable s) {
        AiImgVideoSingleFragment owner = host;
        if (owner.isAdded()) {
            // The length is taken from the removeWhitespace result, not from the raw input.
            int length = owner.removeWhitespace(s.toString()).length();

            // Above the limit the count is shown in red through HTML, so 205 appears as a red 205
            // followed by /200; exactly 200 is still plain. The input itself is not cut.
            if (length > 200) {
                String html = "<font color='#FF0000'>" + length + "</font>/" + 200;
                owner.binding.countView.setText(Html.fromHtml(html));
            } else {
                owner.binding.countView.setText(String.valueOf(length) + "/" + 200);
            }
        }
    }
}
