package app.guide;

import android.animation.Animator;
import android.view.View;

import anim.AnimatorEndAdapter;

/**
 * When the list animation ends, the loading view is stopped and hidden, then the first question
 * (secondInputText, whose end PrintFinishedCallback hears) starts printing.
 */
public final class ListEndListener extends AnimatorEndAdapter {
    public final GenderSelectFragment owner;

    public ListEndListener(GenderSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.owner.binding.loadingAnimation.cancelAnimation();
        this.owner.binding.loadingAnimation.setVisibility(View.GONE);
        this.owner.binding.secondInputText.startPrinting();
    }
}
