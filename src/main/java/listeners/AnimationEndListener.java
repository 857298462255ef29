package listeners;

import android.view.animation.Animation;

/**
 * A view-animation listener to extend for the events it cares about, most often the end. Each
 * event does nothing unless a subclass overrides it.
 */
public abstract class AnimationEndListener extends AnimationEndCallback {

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
