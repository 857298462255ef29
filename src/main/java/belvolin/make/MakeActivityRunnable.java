/*
 * Runs one of two activity jobs chosen by taskId: id 0 clears the voice adapter, and any other id
 * sends pendingText to the inspiration text check with a TxtCheckCallback that finishes the
 * submit.
 */
package belvolin.make;

import com.tormetra.baselib.presenters.AliOssWarnCheckUtils;
import com.tormetra.libgoodstrailer.AiBelvoLinMakeActivity;

public final class MakeActivityRunnable implements Runnable {

    public final AiBelvoLinMakeActivity activity;
    public final int taskId;

    public MakeActivityRunnable(AiBelvoLinMakeActivity activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                activity.voiceAdapter.clear();
                break;
            default:
                // ActivityRunnable submits id 1 to a cached thread pool, so this check starts off
                // the UI thread.
                AliOssWarnCheckUtils.checkInspirationText(activity.pendingText, new TxtCheckCallback(activity));
                break;
        }
    }
}
