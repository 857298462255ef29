/*
 * When the animation it listens to ends, makes the fragment's loadingAnimation view visible and
 * fades it in from fully transparent to fully opaque over 300 ms.
 */
package app.guide;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import listeners.AnimationEndListener;

public final class FadeInAnimationListener extends AnimationEndListener {
    public final GenderSelectFragment fragment;

    public FadeInAnimationListener(GenderSelectFragment genderSelectFragment) {
        this.fragment = genderSelectFragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300L);
        // Visibility is set before the fade starts so that the view is drawn while the animation
        // runs.
        this.fragment.binding.loadingAnimation.setVisibility(View.VISIBLE);
        this.fragment.binding.loadingAnimation.startAnimation(alphaAnimation);
    }
}
