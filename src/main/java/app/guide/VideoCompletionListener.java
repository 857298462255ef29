/*
 * One completion listener serving two owners chosen by kind. With 0, target is a
 * VideoGuideFragment and its video restarts, so playback loops. Any other kind treats target as an
 * AiFuncTestVideoScheduleActivity, posts a VideoScheduleRunnable after 500 ms and removes the
 * activity's videoRunnable from its handler.
 */
package app.guide;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.tormetra.deepvideoAIgenerator.ui.test.AiFuncTestVideoScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.test.VideoScheduleRunnable;

public final class VideoCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
	// kind selects which owner type target holds
	public final int kind;
	public final Object target;

	public VideoCompletionListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.kind) {
            case 0:
                ((VideoView) (((VideoGuideFragment) this.target).binding).footerText).start();
                return;
            default:
                AiFuncTestVideoScheduleActivity activity = ((AiFuncTestVideoScheduleActivity) this.target);
                activity.handler.postDelayed(new VideoScheduleRunnable(activity, 1), 500);
                activity.handler.removeCallbacks(activity.videoRunnable);
                return;
        }
    }
}
