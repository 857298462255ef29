/*
 * Download callback that compares the returned URL with the history item's URL. If they differ, a
 * UiActionRunnable carrying the new URL runs on the current activity's UI thread; otherwise only
 * the loading indicator is hidden.
 */
package app.dallavo.playback;

import com.tormetra.deepvideoAIgenerator.ui.fragments.UiActionRunnable;
import com.tormetra.libaiperson.manager.VideoTaskManager;
import com.tormetra.libaiperson.ui.DallaVoPlayActivity;
import app.AppContextHolder;

public final class VideoUrlCallback implements VideoTaskManager.DownloadCallback {
    public final DallaVoPlayActivity activity;

    public VideoUrlCallback(DallaVoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String videoUrl) {
        DallaVoPlayActivity output = this.activity;
        // equals is called on the stored URL, so a null argument counts as different.
        if (!output.historyItem.videoUrl.equals(videoUrl)) {
            AppContextHolder.getCurrentActivity().runOnUiThread(new UiActionRunnable(output, 15, videoUrl));
            return;
        }
        output.hideLoading();
    }
}
