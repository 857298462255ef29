/*
 * Finishes the successful mosaic save. It runs UiActionRunnable code 23 on the activity's UI
 * thread, with this callback as the target, and opens AiPicSmearActivity with the saved path under
 * KEY_IMG_FILE_PATH.
 */
package app.mosaic.callbacks;

import android.support.v4.media.PhotoViewListener;

import app.AppLifecycleManager;

import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable;
import com.tormetra.libaipicmosaic.ui.AiPicSmearActivity;

public final class SmearPathCallback implements FileUtils.FileCallback {

    /**
     * Used here only to reach the activity for runOnUiThread.
     */
    public final MosaicResultObserver resultObserver;

    public SmearPathCallback(MosaicResultObserver observer) {
        resultObserver = observer;
    }

    @Override
    public final void onFinished(String smearPath) {
        resultObserver.activity.runOnUiThread(new UiActionRunnable(23, this));
        /**
         * 跳入涂抹页面
         */
        int defaultType = AiPicSmearActivity.INIT_STATE;
        // Starts from the current foreground activity, which need not be the observer's activity.
        PhotoViewListener.startActivityWithExtra(AppLifecycleManager.getCurrentActivity(), AiPicSmearActivity.class, "KEY_IMG_FILE_PATH", smearPath);
    }
}
