/*
 * Receives the loaded mix-video tabs and passes them, through an ActionTask of kind 25, to the
 * script answer screen's UI thread, whichever thread delivers them.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import com.tormetra.baselib.entities.aimixvideo.AiMixVideoTabEntity;
import com.tormetra.baselib.mgr.AppContextHolder;

import java.util.List;

import app.tasks.ActionTask;

public final class MixVideoTabListener implements AppContextHolder.TabsCallback {
    public final AiScriptAnswerActivity activity;

    public MixVideoTabListener(AiScriptAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabsLoaded(List<AiMixVideoTabEntity> tabs) {
        activity.runOnUiThread(
                new ActionTask(this, 25, tabs));
    }
}
