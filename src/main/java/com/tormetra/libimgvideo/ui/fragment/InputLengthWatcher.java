/*
 * Keeps the word counter current as the prompt changes. It counts characters after
 * removeWhitespace and shows them against a limit of 200, with the count in red past the limit.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

public final class InputLengthWatcher implements TextWatcher {
    public final AiImgVideoTripleFragment host;

    public InputLengthWatcher(AiImgVideoTripleFragment host) {
        this.host = host;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Skips the update while the fragment is not added, when its binding may not be usable.
        if (host.isAdded()) {
            String inputStr = host.removeWhitespace(s.toString());
            int length = inputStr.length();
            // For example, 205 characters show a red 205 followed by /200, while 150 shows as
            // plain 150/200; exactly 200 stays plain.
            if (length > 200) {
                host.binding.tvWords.setText(Html.fromHtml(
                        "<font color='#FF0000'>" + length + "</font>/" + 200));
            } else {
                host.binding.tvWords.setText(String.valueOf(length).concat("/").concat(String.valueOf(200)));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
}
