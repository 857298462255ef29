/*
 * When the idea reminder popup is confirmed, moves the idea input's text into the content input,
 * empties the idea input and selects tab 0, whose listener then sets inputMode to 0.
 */
package belvolin.make;

import com.tormetra.libgoodstrailer.AiBelvoLinMakeActivity;
import com.tormetra.libgoodstrailer.pop.PopInputIdeaReminder;

public final class IdeaReminderCallback implements PopInputIdeaReminder.ConfirmListener {

    public final AiBelvoLinMakeActivity activity;

    public IdeaReminderCallback(AiBelvoLinMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        AiBelvoLinMakeActivity activity = this.activity;
        int defaultIndex = AiBelvoLinMakeActivity.DEFAULT_INDEX;
        activity.setContentFlag(0);
        activity.contentInput.setTextNow(activity.ideaInput.getText().toString());
        this.activity.ideaInput.setTextNow("");
        this.activity.tabLayout.selectTab(0);
    }
}
