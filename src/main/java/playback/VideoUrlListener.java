/*
 * Responds to a change of video URL. If the URL differs from the history item's URL, it posts a
 * switch runnable with code 12 to the top activity's UI thread; if it is the same, it only hides
 * loading.
 */
package playback;

import com.tormetra.deepvideoAIgenerator.ui.fragments.SwitchDispatchRunnable;
import com.tormetra.libaipicsing.ui.CalnoVikPlayActivity;

import app.AppHolder;
import video.VideoStatusManager;

public final class VideoUrlListener implements VideoStatusManager.OnVideoUrlListener {
    public final CalnoVikPlayActivity activity;

    public VideoUrlListener(CalnoVikPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVideoUrlChanged(String url) {
        // equals is called on the stored URL, so historyItem.videoUrl must not be null; a null url
        // argument counts as different.
        if (!this.activity.historyItem.videoUrl.equals(url)) {
            AppHolder.getTopActivity().runOnUiThread(new SwitchDispatchRunnable(this.activity, 12, url));
        } else {
            this.activity.hideLoading();
        }
    }
}
