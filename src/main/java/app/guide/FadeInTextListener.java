/*
 * When the animation it is attached to ends, reveals the host's sideView with a 300 ms fade from
 * transparent to opaque, chaining that fade after the earlier one.
 */
package app.guide;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import listeners.AnimationEndListener;

public final class FadeInTextListener extends AnimationEndListener {
    public final GuideCheckFragment2 host;

    public FadeInTextListener(GuideCheckFragment2 host) {
        this.host = host;
    }
    @Override
    public final void onAnimationEnd(Animation animation) {
        Animation alphaAnimation = new AlphaAnimation(0f, 1f);
        // No fill-after is needed here: the view is set visible, so it stays opaque once the fade
        // ends.
        alphaAnimation.setDuration(300);
        ((TextView) host.binding.sideView).setVisibility(View.VISIBLE);
        ((TextView) host.binding.sideView).startAnimation(alphaAnimation);
    }
}
