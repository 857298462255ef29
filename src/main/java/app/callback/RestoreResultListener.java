/*
 * File callback for the restore activity that, when an operation finishes, posts a DispatchTask
 * carrying this listener, code 19 and the result string to the activity's UI thread.
 */
package app.callback;

import app.tasks.DispatchTask;

import com.tormetra.baselib.ui.CalnoVikRestoreActivity;
import com.tormetra.baselib.utils.FileUtils;

public final class RestoreResultListener implements FileUtils.FileCallback {
    public final CalnoVikRestoreActivity activity;

    public RestoreResultListener(CalnoVikRestoreActivity calnoVikRestoreActivity) {
        this.activity = calnoVikRestoreActivity;
    }

    @Override
    public final void onFinished(String result) {
        this.activity.runOnUiThread(new DispatchTask(this, 19, result));
    }
}
