/*
 * Opens the video-script popup of AiMixVideoScheduleActivity on click, building it on the first
 * click and reusing it on later ones.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;

import com.tormetra.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.tormetra.deepvideoAIgenerator.pop.PopVideoScript;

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
        // The title is set only when the popup is first built, so later clicks with another entity
        // keep the first text.
        String text = entity.text;
        // The pop is created once and bound to the current task
        if (owner.videoScriptPopup == null) {
            PopVideoScript script = new PopVideoScript(owner);
            owner.videoScriptPopup = script;
            String taskId = owner.taskId;
            // The like widget rates the owning activity's task.
            script.likeWidget.targetId = taskId;
            script.titleText.setText(text);
        }
        // Every click shows the stored popup, whether it was just created or reused.
        owner.videoScriptPopup.showPopupWindow();
    }
}
