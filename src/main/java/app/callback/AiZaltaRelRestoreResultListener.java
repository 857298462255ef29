/*
 * Completes the restore screen once a file operation reports its path. The work runs on the UI
 * thread of the activity currently in front. It hides the loading indicator, then either returns
 * the screen's picture result, carrying the new restore path, to the caller or shows a retry
 * toast. The screen closes in both cases.
 */
package app.callback;

import android.content.Intent;

import androidx.appcompat.widget.AppInit;

import app.AppLifecycleManager;
import com.tormetra.baselib.ui.AiZaltaRelRestoreActivity;
import com.tormetra.baselib.utils.FileUtils;

public final class AiZaltaRelRestoreResultListener implements FileUtils.FileCallback {

    public final AiZaltaRelRestoreActivity activity;

    @Override
    public final void onFinished(final String path) {
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AiZaltaRelRestoreResultListener.this.activity.hideLoading();
                // An empty path means no file was produced. A null path throws here.
                if (!path.isEmpty()) {
                    Intent intent = new Intent();
                    AiZaltaRelRestoreResultListener.this.activity.pictureResult.setRestoreFilePath(path);
                    // The result is marked as real data before it goes into the intent.
                    AiZaltaRelRestoreResultListener.this.activity.pictureResult.setIsImitationData(false);
                    intent.putExtra("KEY_BUNDLE_DATA", AiZaltaRelRestoreResultListener.this.activity.pictureResult);
                    // -1 is RESULT_OK, so the caller can read the result under KEY_BUNDLE_DATA.
                    AiZaltaRelRestoreResultListener.this.activity.setResult(-1, intent);
                    AiZaltaRelRestoreResultListener.this.activity.finish();
                } else {
                    AppInit.showToast("截取失败，请重试", 0);
                    AiZaltaRelRestoreResultListener.this.activity.finish();
                }
            }
        });
    }

    public AiZaltaRelRestoreResultListener(AiZaltaRelRestoreActivity activity) {
        this.activity = activity;
    }
}
