package listeners;

import android.view.View;

import com.tormetra.baselib.pop.PopReminder;
import com.tormetra.baselib.utils.ImagePreviewUtils;

/**
 * A button of the agree/disagree reminder that ImagePreviewUtils.showReminderDialog builds. Kind 0
 * is the agree button and kind 1 the disagree button: either tap closes the reminder and tells the
 * callback whether the user agreed.
 */
public final class ReminderClickListener implements View.OnClickListener {
    public final PopReminder reminder;
    public final int kind;
    public final ImagePreviewUtils.ResultCallback callback;

    public ReminderClickListener(PopReminder reminder, int kind, ImagePreviewUtils.ResultCallback callback) {
        this.reminder = reminder;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        reminder.dismiss();
        if (callback != null) {
            callback.onResult(kind == 0);
        }
    }
}
