/*
 * Keeps the character counter under the input in step with its text. It counts the text after the
 * fragment strips whitespace and shows the count against a limit of 200.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

public final class TextCounterWatcher implements TextWatcher {
    public final ImgVideoDoubleFragment owner;

    public TextCounterWatcher(ImgVideoDoubleFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Nothing is updated while the fragment is not added to an activity.
        if (!owner.isAdded()) return;
        String text = s.toString();
        text = owner.stripWhitespace(text);
        int length = text.length();
        String countText;
        // Above 200 the count turns red through HTML markup; for example, 215 shows as a red 215
        // followed by /200. Exactly 200 still shows as plain "200/200".
        if (length > 200) {
            countText = "<font color='#FF0000'>" + length + "</font>/200";
            owner.binding.words.setText(Html.fromHtml(countText));
        } else {
            countText = String.valueOf(length).concat("/").concat(String.valueOf(200));
            owner.binding.words.setText(countText);
        }
    }
}
