package app.callback;

import app.tasks.ActionTask;
import com.tormetra.baselib.ui.AiZaltaRelRestoreActivity;
import com.tormetra.baselib.utils.CaptureUtils;

public final class AiZaltaRelRestoreCallback implements CaptureUtils.FileCallback {

    public final AiZaltaRelRestoreActivity activity;

    @Override
    public final void onFinished(String path) {
        // Hands the captured path to the UI thread as an ActionTask of type 17.
        this.activity.runOnUiThread(new ActionTask(this, 17, path));
    }

    public AiZaltaRelRestoreCallback(AiZaltaRelRestoreActivity activity) {
        this.activity = activity;
    }
}
