/*
 * Runs one of two make-activity actions chosen by taskId. Id 0 reads the text of the active input,
 * then either submits the generation task directly or hands the text to the inspiration text check
 * on a worker thread. Any other id re-attaches the regular content watcher and refreshes the
 * character count.
 */
package belvolin.make;

import android.text.TextUtils;

import com.tormetra.libgoodstrailer.AiBelvoLinMakeActivity;
import com.tormetra.libgoodstrailer.mgr.AiBelvoLinTaskManager;

import java.util.concurrent.Executors;

public final class ActivityRunnable implements Runnable {

    public final AiBelvoLinMakeActivity activity;
    public final int taskId;

    public ActivityRunnable(AiBelvoLinMakeActivity activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                AiBelvoLinMakeActivity activity = this.activity;
                // Mode 0 reads the content input and any other mode reads the idea input. The text
                // lands in pendingText, which both the direct submit below and the later text
                // check read.
                if (activity.inputMode == 0) {
                    activity.contentInput.commitInput();
                    activity.pendingText = activity.contentInput.getText().toString();
                } else {
                    activity.ideaInput.commitInput();
                    activity.pendingText = activity.ideaInput.getText().toString();
                }
                // Empty text is submitted directly; other text goes through the text check on a worker thread
                if (TextUtils.isEmpty(activity.pendingText)) {
                    // isRequesting is raised before submitTask; EditTextListener.onInputFinished
                    // lowers it again.
                    activity.isRequesting = true;
                    AiBelvoLinTaskManager manager = activity.taskManager;
                    activity.humanUploadView.getModelUrl();
                    manager.submitTask(activity.thingUploadView.getGoodsUrl(),
                            activity.pendingText, activity);
                } else {
                    // MakeActivityRunnable id 1 runs the text check off the UI thread, and its
                    // TxtCheckCallback then submits or shows the rejection.
                    Executors.newCachedThreadPool().submit(new MakeActivityRunnable(activity, 1));
                }
                break;
            }
            // Every id other than 0, for example 1, takes this branch.
            default: {
                AiBelvoLinMakeActivity activity = this.activity;
                activity.contentInput.addTextChangedListener(activity.contentTextWatcher);
                activity.updateInputCount(activity.contentInput.length());
                break;
            }
        }
    }
}
