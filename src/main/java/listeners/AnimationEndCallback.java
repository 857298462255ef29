package listeners;

import android.view.animation.Animation;

/**
 * View-animation listener whose subclasses only react to the end of the animation. Start and
 * repeat are required by Animation.AnimationListener and left empty.
 */
public abstract class AnimationEndCallback implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
