/*
 * Continues the flow once an image file has been saved. It queues UiTaskRunner code 4 on the
 * mosaic activity's UI thread and opens AiPicSmearActivity, passing the saved file path as the
 * KEY_IMG_FILE_PATH extra.
 */
package app.mosaic.callbacks;

import android.support.v4.media.PhotoViewListener;

import app.AppLifecycleManager;
import app.dallavo.make.UiTaskRunner;

import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.libaipicmosaic.AiPicMosaicActivity;
import com.tormetra.libaipicmosaic.ui.AiPicSmearActivity;

public final class MosaicSaveCallback implements FileUtils.FileCallback {

    public final AiPicMosaicActivity activity;

    public MosaicSaveCallback(AiPicMosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished(String smearPath) {
        // runOnUiThread runs the task at once only when already on the UI thread; otherwise it is
        // queued, so the screen launch below is not ordered after it.
        activity.runOnUiThread(new UiTaskRunner(4, this));
        /**
         * 跳入涂抹页面
         */
        int defaultType = AiPicSmearActivity.INIT_STATE;
        // The launch uses the current foreground activity, not the stored activity field.
        PhotoViewListener.startActivityWithExtra(AppLifecycleManager.getCurrentActivity(), AiPicSmearActivity.class, "KEY_IMG_FILE_PATH", smearPath);
    }
}
