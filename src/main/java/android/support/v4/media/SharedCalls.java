package android.support.v4.media;

import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

import com.tormetra.baselib.utils.RotateAnimHelper;

/**
 * Animators shared by several screens.
 */
public final class SharedCalls {

    private SharedCalls() {
    }

    /**
     * Turns the helper's view through the given angles (degrees) at an even pace, each pass taking
     * duration ms, repeated helper.repeatCount times (-1: until cancelled).
     */
    public static ObjectAnimator createRotateAnimator(RotateAnimHelper helper, int duration, float[] angles) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(helper.targetView, "rotation", angles);
        animator.setDuration(duration);
        animator.setRepeatCount(helper.repeatCount);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }
}
