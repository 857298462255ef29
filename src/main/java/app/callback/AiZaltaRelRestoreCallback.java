/*
 * Forwards a finished file operation's path to the restore screen by posting an ActionTask to its
 * UI thread. The task is built from this callback, the fixed value 17 and the path.
 */
package app.callback;

import app.tasks.ActionTask;
import com.tormetra.baselib.ui.AiZaltaRelRestoreActivity;
import com.tormetra.baselib.utils.FileUtils;

public final class AiZaltaRelRestoreCallback implements FileUtils.FileCallback {

    public final AiZaltaRelRestoreActivity activity;

    @Override
    public final void onFinished(String path) {
        this.activity.runOnUiThread(new ActionTask(this, 17, path));
    }

    public AiZaltaRelRestoreCallback(AiZaltaRelRestoreActivity activity) {
        this.activity = activity;
    }
}
