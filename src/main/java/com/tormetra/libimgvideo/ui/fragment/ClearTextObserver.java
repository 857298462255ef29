/*
 * Clears the single-image fragment's input field each time the observed String changes. The value
 * itself is cast but never read, so any emission, including an empty one, triggers the clear.
 */
package com.tormetra.libimgvideo.ui.fragment;

import com.tormetra.baselib.utils.PlaybackStats;

public final class ClearTextObserver implements androidx.lifecycle.Observer {
    public final AiImgVideoSingleFragment owner;

    public ClearTextObserver(AiImgVideoSingleFragment fragment) {
        this.owner = fragment;
    }

    @Override 
    public final void onChanged(Object obj) {
        String str = (String) obj;
        owner.binding.inputText.clearText();
    }
}
