/*
 * Applies one seek position to the player activity that posted it. The two full-screen cases show
 * a fast-seek overlay with "current / total" text, a percentage bar and a back or forward icon.
 * The history case stores the position as a pending seek and pauses through togglePlayback(false).
 * The icon compares the new position with the one stored on the activity by the previous run, so
 * consecutive runs form a seek gesture.
 */
package com.tormetra.deepvideoAIgenerator.ui.trailer;

import android.view.View;

import com.tormetra.libpicdance.R;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.libaihistory.ui.activitys.AiHistoryPlayActivity;
import com.tormetra.libpicdance.ui.AiZaltaRelPlayActivity;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * One runnable serves three players, chosen by mode: 0 for MelteFenVideoPlayActivity, 1 for
 * AiHistoryPlayActivity, and any other value for AiZaltaRelPlayActivity. The activity passed in
 * must match the mode, or the cast fails.
 */
public final class PlayProgressUpdater implements Runnable {
    public final int mode;
    public final BaseBindActivity activity;
    /**
     * Same unit as the player's getDuration, since the two are divided for the progress bar.
     */
    public final long position;

    public PlayProgressUpdater(BaseBindActivity activity, long position, int mode1) {
        this.mode = mode1;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        int j = mode;
        BaseBindActivity context = activity;
        long elapsedTime = position;
        switch (j){
            case 0:
                MelteFenVideoPlayActivity activity1 = (MelteFenVideoPlayActivity) context;
                View view = activity1.rootLayout;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }

                int totalDuration = activity1.videoView.getDuration();

                String currentTimeFormatted = PlaybackStats.formatTime(elapsedTime);
                String totalTimeFormatted = PlaybackStats.formatTime(totalDuration);

                if (activity1.titleView != null) {
                    // Skipped when the title view is absent; the bar and icon are still updated.
                    activity1.titleView.setText(activity1.getString(2131951782, currentTimeFormatted, totalTimeFormatted));
                }

                // Example: position 30000 with duration 120000 gives 0.25, which sets progress 25.
                activity1.loadingProgress.setProgress((int) ((elapsedTime / (float) totalDuration) * 100));

                // An equal position leaves the icon and stored value unchanged; a smaller one than
                // the stored value shows the first image and a larger one the second.
                if (elapsedTime != activity1.durationMillis) {
                    if (activity1.durationMillis > elapsedTime) {
                        activity1.thumbnailView.setImageResource(2131755192);
                    } else {
                        activity1.thumbnailView.setImageResource(2131755193);
                    }
                    activity1.durationMillis = elapsedTime;
                }
                break;
            case 1:
                AiHistoryPlayActivity activity2 = (AiHistoryPlayActivity) context;

                // Stored first so togglePlayback can act on it.
                activity2.pendingSeekPosition = elapsedTime;

                activity2.togglePlayback(false);

                ((VideoView) activity2.binding.videoView).getCurrentPosition();

                break;
            default:
                AiZaltaRelPlayActivity activity = (AiZaltaRelPlayActivity) context;

                // The container may be absent; the text, bar and icon below are set regardless.
                if (activity.fastProgressContainer != null) {
                    activity.fastProgressContainer.setVisibility(View.VISIBLE);
                }
                int total = activity.videoView.getDuration();

                String currentTime = PlaybackStats.formatTime(elapsedTime);

                String totalTime = PlaybackStats.formatTime(total);
                activity.progressText.setText(activity.getString(R.string.format_current_char_total_video_duration, currentTime, totalTime));
                // Float division keeps the fraction; integer division would give 0 for any
                // position short of the end.
                float progress = (float) elapsedTime / total;

                activity.loadingProgressBar.setProgress((int) (progress * 100));

                // Moving below the stored playbackTime shows the back icon, above it the forward
                // icon; the new value is then stored for the next comparison.
                if (elapsedTime != activity.playbackTime) {
                    if (activity.playbackTime > elapsedTime) {
                        activity.fastStateIcon.setImageResource(R.mipmap.fullscreen_video_back);
                    } else {
                        activity.fastStateIcon.setImageResource(R.mipmap.fullscreen_video_forward);
                    }
                    activity.playbackTime = elapsedTime;
                }
        }
    }
}
