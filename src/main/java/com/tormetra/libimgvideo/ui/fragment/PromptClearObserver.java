/*
 * Clears the double-image fragment's prompt input whenever the observed LiveData emits; the
 * emitted value itself is ignored.
 */
package com.tormetra.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.utils.PlaybackStats;

public final class PromptClearObserver implements Observer<String> {

    public final ImgVideoDoubleFragment fragment;

    public PromptClearObserver(ImgVideoDoubleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(String data) {
        fragment.binding.inputText.clearText();
    }
}
