/*
 * Counts a loading display from 0 to 100 percent, showing the value in the label and progress bar
 * on each run and reposting itself every 100 ms, so the count takes about ten seconds. At 100 it
 * stops reposting and posts a UiActionRunnable 500 ms later instead.
 */
package app.guide;

import com.tormetra.deepvideoAIgenerator.ui.guide.GuideAiStartLoadActivity;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable;

public final class LoadingProgressRunnable implements Runnable {

	public int progress;
	public final GuideAiStartLoadActivity activity;

	public LoadingProgressRunnable(GuideAiStartLoadActivity activity) {
        this.activity = activity;
        progress = 0;
    }

	@Override
	public final void run() {
        (activity.binding).tvStartRecord.setText(String.valueOf(this.progress).concat("%"));
        (activity.binding).pbLoading.setProgress(this.progress);
        if (progress == 100) {
            activity.handler.removeCallbacks(this);
            activity.handler.postDelayed(new UiActionRunnable(3, this), 500);
        } else {
            ++progress;
            activity.handler.postDelayed(this, 100);
        }
    }
}
