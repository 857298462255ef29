/*
 * Finishes the restore screen after a file operation reports its path, running on the current
 * activity's UI thread. It hides the loading indicator first. With a non-empty path it stores the
 * path in the screen's picture result and returns that result under KEY_BUNDLE_DATA as RESULT_OK.
 * With an empty path it shows a retry toast. The screen closes in both branches.
 */
package app.callback;

import android.content.Intent;

import androidx.appcompat.widget.AppInit;

import app.AppLifecycleManager;
import com.tormetra.baselib.ui.CalnoVikRestoreActivity;
import com.tormetra.baselib.utils.FileUtils;

public final class CalnoVikRestoreResultListener implements FileUtils.FileCallback {

    public final CalnoVikRestoreActivity activity;

    @Override
    public final void onFinished(final String path) {
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                CalnoVikRestoreResultListener.this.activity.hideLoading();
                // A null path throws here rather than taking the toast branch.
                if (!path.isEmpty()) {
                    Intent intent = new Intent();
                    CalnoVikRestoreResultListener.this.activity.pictureResult.setRestoreFilePath(path);
                    intent.putExtra("KEY_BUNDLE_DATA", CalnoVikRestoreResultListener.this.activity.pictureResult);
                    CalnoVikRestoreResultListener.this.activity.setResult(-1, intent);
                    CalnoVikRestoreResultListener.this.activity.finish();
                } else {
                    AppInit.showToast("截取失败，请重试", 0);
                    CalnoVikRestoreResultListener.this.activity.finish();
                }
            }
        });
    }

    public CalnoVikRestoreResultListener(CalnoVikRestoreActivity activity) {
        this.activity = activity;
    }
}
