package playcontrol;

import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.libaihistory.ui.activitys.AiHistoryPlayActivity;

import playback.StartPlayRunnable;

/**
 * The user asked the history play page to try again after the video could not be loaded: a
 * playable local copy starts after 300 ms, as on opening; otherwise the video's URL is checked
 * again and the page's VideoPlayCallback answers.
 */
public final class AiHistoryRetryRunnable implements Runnable {
    public final AiHistoryPlayActivity activity;

    public AiHistoryRetryRunnable(AiHistoryPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isLocalVideoPlayable()) {
            activity.handler.postDelayed(new StartPlayRunnable(activity), 300);
        } else {
            VideoProcessManage.getInstance().checkUrl(activity.historyItem.videoUrl, activity);
        }
    }
}
