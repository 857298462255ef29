/*
 * Cleans up one barrage item when its animator stops. On end or cancel, the animated view has its
 * animation cleared and is removed from the barrage widget, so finished items do not stay in the
 * layout. Start and repeat events are ignored.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.tormetra.deepvideoAIgenerator.widgets.QuateTorBarrageWidget;

public final class BarrageAnimatorListener implements Animator.AnimatorListener {
    public final ObjectAnimator animator;
    public final QuateTorBarrageWidget barrageWidget;
    public final View targetView;

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    public BarrageAnimatorListener(QuateTorBarrageWidget quateTorBarrageWidget, ObjectAnimator objectAnimator, View view) {
        this.barrageWidget = quateTorBarrageWidget;
        this.animator = objectAnimator;
        this.targetView = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Cancel repeats the same cleanup as end, so an item stopped early is removed just like
        // one that ran to completion.
        this.targetView.clearAnimation();
        this.barrageWidget.removeView(this.targetView);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.animator.cancel();
        this.targetView.clearAnimation();
        this.barrageWidget.removeView(this.targetView);
    }
}
