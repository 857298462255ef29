/*
 * When the animator ends, stops the fragment's loading animation, hides it with GONE so it takes
 * no space, and then starts printing promptInput in its place.
 */
package app.guide;

import android.animation.Animator;
import android.view.View;

import anim.AnimatorEndAdapter;

public final class HideViewAnimationListener extends AnimatorEndAdapter {
    public final QuateTorGuideFragment fragment;

    public HideViewAnimationListener(QuateTorGuideFragment quateTorGuideFragment) {
        this.fragment = quateTorGuideFragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.fragment.binding.loadingAnimation.cancelAnimation();
        this.fragment.binding.loadingAnimation.setVisibility(View.GONE);
        this.fragment.binding.promptInput.startPrint();
    }
}
