package com.tormetra.libaiwishhappy;

import android.transition.Transition;

import app.dallavo.make.UiTaskRunner;
import transitions.SimpleTransitionListener;
import app.trailer.ai.UiTask;

/**
 * Transition listener that runs UI tasks on the UI thread
 * when the transition starts and when it ends.
 */
public final class TransitionListener extends SimpleTransitionListener {
    public final AiCalsaRixMakeActivity activity;

    public TransitionListener(AiCalsaRixMakeActivity activity) {
        this.activity = activity;
    }

    /**
     * Both handlers go through runOnUiThread, which runs the task at once when already on the UI
     * thread and posts it otherwise.
     */
    @Override
    public void onTransitionEnd(Transition transition) {
        AiCalsaRixMakeActivity activity = this.activity;
        UiTask runner = new UiTask(1, this);
        activity.runOnUiThread(runner);
    }

    @Override
    public void onTransitionStart(Transition transition) {
        AiCalsaRixMakeActivity activity = this.activity;
        // The number selects which UI action the runner performs.
        UiTaskRunner runner = new UiTaskRunner(13, this);
        activity.runOnUiThread(runner);
    }

}
