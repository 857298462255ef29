package playback;

import android.view.View;

import com.tormetra.libaihistory.ui.activitys.AiHistoryPlayActivity;

/**
 * Shows the history play page's download-failed page when the video could not be downloaded or
 * the downloaded file does not play; the user can retry from there.
 */
public final class BitmapCompressor implements Runnable {
    public final AiHistoryPlayActivity activity;

    public BitmapCompressor(AiHistoryPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.hideLoading();
        activity.downloadFailedView.setVisibility(View.VISIBLE);
    }
}
