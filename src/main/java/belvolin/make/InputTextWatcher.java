/*
 * Watches the content input after onInputStarted. Once temporary text drops below 50 characters,
 * it resets the content flag, refreshes the buttons and hands over to the regular content watcher.
 * Otherwise it reopens the panel if needed and updates the count.
 */
package belvolin.make;

import android.text.Editable;
import android.view.View;

import app.NoOpTextWatcher;
import com.tormetra.libgoodstrailer.AiBelvoLinMakeActivity;

public final class InputTextWatcher extends NoOpTextWatcher {

    public final AiBelvoLinMakeActivity activity;

    public InputTextWatcher(AiBelvoLinMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = s.toString();
        int length = text.length();
        AiBelvoLinMakeActivity activity = this.activity;
        // Example: temporary text of 49 characters takes the swap branch, while 50 or more
        // characters, or text that is not temporary, keeps counting here.
        if (activity.contentInput.temporary && length < 50) {
            activity.setContentFlag(0);
            this.activity.refreshButtonState();
            // The watcher removes itself before the regular watcher is attached, so the two never
            // both handle later edits.
            this.activity.contentInput.removeTextChangedListener(this);
            this.activity.attachContentWatcher();
        } else {
            int newLength = text.length();
            if (activity.voiceContainer.getVisibility() == View.GONE) {
                activity.expandPanel();
            }
            activity.updateInputCount(newLength);
        }
    }
}
