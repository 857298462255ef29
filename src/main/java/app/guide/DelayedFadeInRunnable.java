package app.guide;

import android.view.View;
import android.view.animation.Animation;

/**
 * Posted with a delay to fade in the next block of a guide page. kind picks the page the target is
 * cast to.
 */
public final class DelayedFadeInRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Animation animation;

    public DelayedFadeInRunnable(Object target, int kind, Animation animation) {
        this.target = target;
        this.kind = kind;
        this.animation = animation;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Feature list page: after the second block, the third one fades in. The view is
                // made visible first, because an animation on a GONE view is not drawn.
                GuideFuncFragment2 fragment = (GuideFuncFragment2) target;
                fragment.binding.inputThree.setVisibility(View.VISIBLE);
                fragment.binding.inputThree.startAnimation(animation);
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
