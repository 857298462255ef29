/*
 * Runs one of two UI steps on AiMixVideoScheduleActivity, picked by mode. Mode 0 shows the video's
 * first frame and queues a seek to the stored position. Any other mode re-enables the playback
 * controls, hides the generating overlay and mask, and shows the task's formatted duration.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.mgr.UserManage;

public final class MixVideoScheduleRunnable implements Runnable {

    public final int mode;

    public final AiMixVideoScheduleActivity activity;

    public MixVideoScheduleRunnable(AiMixVideoScheduleActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                AiMixVideoScheduleActivity owner = activity;
                // Nothing happens while the video view is not visible, so a hidden player never
                // gets a seek queued.
                if (owner.videoView.getVisibility() != View.VISIBLE) {
                    return;
                }

                owner.videoView.getImgFirstFrame().setVisibility(View.VISIBLE);
                float seekPosition = owner.seekPosition;
                owner.runOnUiThread(new MixVideoSeekRunnable(owner, seekPosition));
                return;
            }

            default: {
                AiMixVideoScheduleActivity owner = activity;
                // The task is looked up again by the activity's taskId, so tipText shows its
                // current videoDuration.
                TaskEntity task = UserManage.getTaskById(owner.taskId);

                owner.playButton.setEnabled(true);
                owner.previewButton.setEnabled(true);
                owner.timeText.setEnabled(true);
                owner.generatingView.setVisibility(View.GONE);
                owner.generatingMask.setVisibility(View.GONE);

                String formattedTime = timeutil.TimeFormatter.formatDuration(task.videoDuration);
                owner.tipText.setText(formattedTime);
                return;
            }
        }
    }
}
