package audio;

import android.view.View;

import com.tormetra.deepvideoAIgenerator.ui.AiMixVideoScheduleActivity;

import timeutil.TimeFormatter;

/**
 * A UI step of the mix-video schedule screen that carries a length in seconds. Kind 3 ends the
 * making state once the video is there: the player controls are enabled again, the generating
 * views hidden and the length shown, as MixVideoScheduleRunnable does from the stored task.
 */
public final class CountTask implements Runnable {

    public final int seconds;
    public final AiMixVideoScheduleActivity activity;
    public final int kind;

    /**
     * Callers pass the length first and the kind last.
     */
    public CountTask(int seconds, AiMixVideoScheduleActivity activity, int kind) {
        this.seconds = seconds;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                activity.playButton.setEnabled(true);
                activity.previewButton.setEnabled(true);
                activity.timeText.setEnabled(true);
                activity.generatingView.setVisibility(View.GONE);
                activity.generatingMask.setVisibility(View.GONE);
                activity.tipText.setText(TimeFormatter.formatDuration(seconds));
                return;
            default:
                throw new IllegalArgumentException("CountTask has no kind " + kind);
        }
    }
}
