package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;

/** Opens the script-answer activity for this task and closes the schedule page. */
public final class ScheduleBackClickListener implements View.OnClickListener {

    public final MivoViaScheduleActivity activity;

    public ScheduleBackClickListener(MivoViaScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The history page is started before finish(), while this activity is still a live
        // context.
        AiScriptAnswerActivity.startHistory(activity, activity.taskId);
        activity.finish();
    }
}
