/*
 * Click handler that opens the script answer screen's history for the schedule activity's task id,
 * then closes the schedule activity.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;

public final class ClickFinishListener implements View.OnClickListener {
    public final AiMixVideoScheduleActivity activity;

    public ClickFinishListener(AiMixVideoScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AiScriptAnswerActivity.startHistory(activity, activity.taskId);
        activity.finish();
    }
}
