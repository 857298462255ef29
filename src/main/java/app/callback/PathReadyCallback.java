/*
 * Receives the saved file path from a file operation, then, on the UI thread of the current
 * foreground activity, hides the loading view, closes the ratio restore screen and passes the path
 * to the static ratio listener, if one is set.
 */
package app.callback;

import app.AppContextHolder.AppLifecycleManager;
import listener.RatioListener;

import com.tormetra.baselib.ui.AiGamePlayPointRatioRestoreActivity;
import com.tormetra.baselib.utils.FileUtils;

public final class PathReadyCallback implements FileUtils.FileCallback {
    public final AiGamePlayPointRatioRestoreActivity activity;

    public PathReadyCallback(AiGamePlayPointRatioRestoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished(String path) {
        // UI calls must run on the main thread; runOnUiThread runs them at once if already there,
        // otherwise posts them.
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                PathReadyCallback.this.activity.hideLoading();
                PathReadyCallback.this.activity.finish();
                // The listener is static. It is called after finish.
                RatioListener ratioListener = AiGamePlayPointRatioRestoreActivity.ratioListener;
                if (ratioListener != null) {
                    String selectedPath = path;
                    ratioListener.onCropResult(selectedPath);
                }
            }
        });
    }
}
