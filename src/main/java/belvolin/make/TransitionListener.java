/*
 * Forwards the start and end of a transition to UI-thread tasks that take this listener as target:
 * UiTask id 4 on start and UiTaskRunner id 16 on end.
 */
package belvolin.make;

import android.transition.Transition;

import app.dallavo.make.UiTaskRunner;
import app.trailer.ai.UiTask;
import com.tormetra.libgoodstrailer.AiBelvoLinMakeActivity;
import transitions.SimpleTransitionListener;

public final class TransitionListener extends SimpleTransitionListener {

    public final AiBelvoLinMakeActivity activity;

    public TransitionListener(AiBelvoLinMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise.
        activity.runOnUiThread(new UiTaskRunner(16, this));
    }

    @Override
    public final void onTransitionStart(Transition transition) {
        activity.runOnUiThread(new UiTask(4, this));
    }
}
