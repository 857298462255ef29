/*
 * Reveals the owner fragment's footer view once the animation it listens to ends: the footer is
 * made visible, then faded from fully transparent to opaque over 300 milliseconds.
 */
package app.guide;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import listeners.AnimationEndListener;

public final class FadeInEndListener extends AnimationEndListener {
    public final GuideStartFragment owner;

    public FadeInEndListener(GuideStartFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        AlphaAnimation fadeInAnim = new AlphaAnimation(0, 1);
        fadeInAnim.setDuration(300);
        owner.binding.footerView.setVisibility(View.VISIBLE);
        owner.binding.footerView.startAnimation(fadeInAnim);
    }
}
