package com.tormetra.libaiwishhappy;

import android.text.Editable;
import android.view.View;

import app.NoOpTextWatcher;

/**
 * Text watcher that shows/hides the make container, hides the edit buttons
 * while the content input state is 0, and updates the input count.
 */
public final class PromptTextWatcher extends NoOpTextWatcher {
    public final AiCalsaRixMakeActivity activity;

    public PromptTextWatcher(AiCalsaRixMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The length also goes to setInputCount below, including 0 when the text is cleared.
        int length = s.toString().length();
        if (length == 0) {
            activity.layoutMakeContainer.setVisibility(View.GONE);
        } else {
            activity.layoutMakeContainer.setVisibility(View.VISIBLE);
            int state = activity.contentInputState[0];
            // The edit buttons are hidden only while contentInputState[0] is 0;
            // PrinterCallback.onStart sets it to 1.
            if (state == 0) {
                activity.btnEdit.setVisibility(View.INVISIBLE);
                activity.tvBackIdeaInput.setVisibility(View.GONE);
            }
        }

        activity.updateInputLimit(length);
    }

}
