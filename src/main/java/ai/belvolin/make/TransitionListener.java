/*
 * Transition callback that hands both start and end work to the fragment activity's UI thread,
 * using task kind 17 on start and kind 4 on end, each given this listener.
 */
package ai.belvolin.make;

import android.transition.Transition;

import app.dallavo.make.UiTaskRunner;
import com.tormetra.libaiwishhappy.ViewActionRunnable;
import transitions.SimpleTransitionListener;

/**
 * 说明：
 *   过渡动画回调，开始和结束时都在主线程执行
 */
public final class TransitionListener extends SimpleTransitionListener {
    public final BelvoLinMakeFragment owner;

    public TransitionListener(BelvoLinMakeFragment owner) {
        this.owner = owner;
    }
    @Override
    public final void onTransitionEnd(Transition transition) {
        // runOnUiThread runs the task at once when already on the main thread and otherwise queues
        // it there.
        owner.fragmentActivity.runOnUiThread(new ViewActionRunnable(4, this));
    }
    @Override
    public final void onTransitionStart(Transition transition) {
        owner.fragmentActivity.runOnUiThread(new UiTaskRunner(17, this));
    }
}
