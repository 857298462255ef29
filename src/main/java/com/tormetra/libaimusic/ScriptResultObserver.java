/*
 * Forwards each HttpArgResult that the observed LiveData emits to the activity's uiHandler inside
 * a SwitchDispatchRunnable with code 9, so the work runs as a later handler message instead of
 * within onChanged.
 */
package com.tormetra.libaimusic;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.net.HttpArgResult;
import com.tormetra.deepvideoAIgenerator.ui.fragments.SwitchDispatchRunnable;

public final class ScriptResultObserver implements Observer {
    public final AiMusicScriptAnswerActivity activity;

    public ScriptResultObserver(AiMusicScriptAnswerActivity ref) {
        this.activity = ref;
    }

    @Override
    public final void onChanged(Object obj) {
        HttpArgResult boxed = (HttpArgResult) obj;
        this.activity.uiHandler.post(new SwitchDispatchRunnable(this, 9, boxed));
    }
}
