package com.tormetra.libaiwishhappy;

import android.text.Editable;
import android.view.View;

import app.NoOpTextWatcher;

/**
 * Text watcher that shows/hides the make container, hides the edit buttons
 * once text is present, and updates the input count.
 */
public final class PlaceholderTextWatcher extends NoOpTextWatcher {
    public final AiCalsaRixMakeActivity activity;

    public PlaceholderTextWatcher(AiCalsaRixMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.toString().length();
        if (length == 0) {
            activity.layoutMakeContainer.setVisibility(View.GONE);
        } else {
            activity.layoutMakeContainer.setVisibility(View.VISIBLE);
            // Unlike PromptTextWatcher, this hides the edit buttons whenever text is present,
            // whatever contentInputState holds.
            activity.btnEdit.setVisibility(View.INVISIBLE);
            activity.tvBackIdeaInput.setVisibility(View.GONE);
        }

        // The count is updated for empty text too.
        activity.updateInputLimit(length);
    }

}
