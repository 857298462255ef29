/*
 * Confirm handler for a PopLessUseAiBorn popup that, on confirm, opens the idea dialog of the
 * activity it was built with.
 */
package app.meltefen.listener;

import com.tormetra.libaitrailer.MelteFenMakeActivity;
import com.tormetra.libaitrailer.pop.PopLessUseAiBorn;

public final class AiBornPopCallback implements PopLessUseAiBorn.ConfirmListener {
    public final MelteFenMakeActivity activity;

    public AiBornPopCallback(MelteFenMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The input text is read when the user confirms, not when the callback is built, so later
        // edits are included.
        activity.showIdeaDialog(activity.getInputText());
    }
}
