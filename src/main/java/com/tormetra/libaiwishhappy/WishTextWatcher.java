package com.tormetra.libaiwishhappy;

import android.text.Editable;

import app.NoOpTextWatcher;

/**
 * Text watcher that switches to make mode while the voice container is hidden
 * and updates the input count.
 */
public final class WishTextWatcher extends NoOpTextWatcher {
    public final AiCalsaRixMakeActivity activity;

    public WishTextWatcher(AiCalsaRixMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        AiCalsaRixMakeActivity activity = this.activity;


        int length = text.length();
        int visibility = activity.voiceContainer.getVisibility();
        // 8 is View.GONE; make mode is entered again on every text change while the voices are
        // hidden.
        boolean voicesHidden = visibility == 8;
        if (voicesHidden) {
            activity.switchToMakeMode();
        }

        // The count is updated whether or not the mode changed.
        activity.updateInputLimit(length);
    }

}
