package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;

import com.tormetra.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.tormetra.deepvideoAIgenerator.pop.PopVideoScript;

/**
 * Click handler that shows the script popup for one schedule entity. The popup is kept on the
 * activity and reused.
 */
public final class ShowScriptPopListener implements View.OnClickListener {

    public final MixVideoScheduleEntity entity;

    public final AiMixVideoScheduleActivity activity;

    public ShowScriptPopListener(AiMixVideoScheduleActivity activity, MixVideoScheduleEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        AiMixVideoScheduleActivity owner = activity;
        String text = entity.text;
        // The pop is created once and bound to the current task
        if (owner.videoScriptPop == null) {
            PopVideoScript script = new PopVideoScript(owner);
            owner.videoScriptPop = script;
            String taskId = owner.taskId;
            // Argument slot 0 carries the owning activity's task id.
            script.scriptArgs.put(0, taskId);
            script.scriptText.setText(text);
        }
        // Later clicks show the existing popup without setting its text again.
        owner.videoScriptPop.showPopupWindow();
    }
}
