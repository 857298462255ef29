/*
 * Applies the same 50-character rule to the idea input. Below 50 characters it clears
 * ideaFlags[0], refreshes the buttons and swaps itself for the idea watcher; at 50 or more it
 * reopens the panel and updates the count.
 */
package belvolin.make;

import android.text.Editable;
import android.view.View;

import app.NoOpTextWatcher;
import com.tormetra.libgoodstrailer.AiBelvoLinMakeActivity;

public final class LengthTextWatcher extends NoOpTextWatcher {

    public final AiBelvoLinMakeActivity activity;

    public LengthTextWatcher(AiBelvoLinMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = s.toString();
        // There is no temporary check here, unlike InputTextWatcher: any text shorter than 50
        // characters, including empty text, triggers the swap.
        if (text.length() < 50) {
            AiBelvoLinMakeActivity activity = this.activity;
            int defaultIndex = AiBelvoLinMakeActivity.DEFAULT_INDEX;
            activity.ideaFlags[0] = 0;
            activity.refreshButtonState();
            this.activity.ideaInput.removeTextChangedListener(this);
            this.activity.attachIdeaWatcher();
        } else {
            AiBelvoLinMakeActivity activity = this.activity;
            int defaultIndex = AiBelvoLinMakeActivity.DEFAULT_INDEX;
            activity.getClass();
            int length = text.length();
            // A voice container set to GONE stands for the collapsed panel, so the panel is
            // expanded again before counting.
            if (activity.voiceContainer.getVisibility() == View.GONE) {
                activity.expandPanel();
            }
            activity.updateInputCount(length);
        }
    }
}
