/*
 * Runs when an animation on the guide fragment ends. It makes the fragment's loading animation
 * view visible and fades it in from fully transparent to fully opaque over 300 ms. The listener
 * keeps the fragment it acts on.
 */
package app.guide;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import listeners.AnimationEndListener;

public final class FadeInAnimationListener2 extends AnimationEndListener {

    public final QuateTorGuideFragment host;

    public FadeInAnimationListener2(QuateTorGuideFragment fragment) {
        this.host = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        QuateTorGuideFragment fragment = host;
        Animation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(300L);
        fragment.binding.loadingAnimation.setVisibility(View.VISIBLE);
        fragment.binding.loadingAnimation.startAnimation(alpha);
    }
}
