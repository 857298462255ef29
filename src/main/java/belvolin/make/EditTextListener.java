/*
 * Reacts to the start and end of input on a printer-style edit text for the make activity. On
 * start it expands the panel once, either clearing the content input and installing a fresh
 * InputTextWatcher or switching to tab 0, then shows the hint and scrolls the active scroll view
 * down. On finish it clears the request flag, cancels HTTP calls, makes the widget editable again
 * and posts scroll follow-ups, including UiTaskRunnable id 1, which hides the hint again.
 */
package belvolin.make;

import android.view.View;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.libgoodstrailer.AiBelvoLinMakeActivity;

import syrolin.ActionRunner;
import app.mosaic.callbacks.ActionRunnable;
import okhttp3.OkHttpClient;

public final class EditTextListener implements QuateTorPrinterEditText.InputStateListener {

    public final AiBelvoLinMakeActivity activity;
    public final QuateTorPrinterEditText text;
    /**
     * Watcher added by the latest onInputStarted. It is kept so the next start can remove it
     * before adding a new one, leaving at most one attached.
     */
    private InputTextWatcher inputWatcher;

    public EditTextListener(AiBelvoLinMakeActivity activity, QuateTorPrinterEditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onInputStarted() {
        // The expansion steps run only while the panel is collapsed; the hint and scroll below run
        // on every start.
        if (!activity.isExpanded) {
            UserManage.recordFuncUseTime(UserManage.funcIdM);
            this.activity.setContentFlag(1);
            AiBelvoLinMakeActivity activity = this.activity;
            if (activity.inputMode == 0) {
                activity.contentInput.setTextNow("");
                // Both the regular content watcher and any earlier InputTextWatcher are removed,
                // so only the new watcher reacts to the text.
                activity.contentInput.removeTextChangedListener(activity.contentTextWatcher);
                activity.contentInput.removeTextChangedListener(inputWatcher);
                inputWatcher = new InputTextWatcher(activity);
                activity.contentInput.addTextChangedListener(inputWatcher);
            } else {
                activity.tabLayout.selectTab(0);
            }
            this.activity.expandPanel();
        }
        this.activity.hintView.setVisibility(View.VISIBLE);
        AiBelvoLinMakeActivity activity = this.activity;
        if (activity.inputMode == 0) {
            activity.binding.scrollViewFirst.fullScroll(View.FOCUS_DOWN);
        } else {
            activity.binding.scrollViewSecond.fullScroll(View.FOCUS_DOWN);
        }
    }

    @Override
    public final void onInputFinished() {
        AiBelvoLinMakeActivity activity = this.activity;
        activity.isRequesting = false;
        // Abort any request that is still running
        OkHttpClient client = activity.taskManager.httpClient;
        if (client != null) {
            // cancelAll stops every queued and running call on this client, not only the submit
            // started here.
            client.dispatcher().cancelAll();
        }
        this.text.setWidgetEditable(true);
        this.text.setSelection(this.text.getText().toString().length());
        if (activity.inputMode == 0) {
            activity.binding.scrollViewFirst.post(new ActionRunner(7, this));
        } else {
            activity.binding.scrollViewSecond.post(new ActionRunnable(12, this));
        }
        // Posted on scrollViewThird in both modes; UiTaskRunnable id 1 casts its target to
        // EditTextListener, so this listener must be passed.
        this.activity.binding.scrollViewThird.post(new UiTaskRunnable(1, this));
    }
}
