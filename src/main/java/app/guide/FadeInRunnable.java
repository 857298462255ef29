/*
 * When run, fades an image and a text view in together from alpha 0 to 1 over 400 ms, and makes
 * both visible as the animation starts.
 */
package app.guide;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anim.AnimatorEndAdapter;

public final class FadeInRunnable implements Runnable {
    public final View imageView;
    public final View textView;

    public FadeInRunnable(ImageView imageView, TextView textView) {
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public final void run() {
        ObjectAnimator imageAlpha = ObjectAnimator.ofFloat(this.imageView, "alpha", 0.0f, 1.0f);
        ObjectAnimator textAlpha = ObjectAnimator.ofFloat(this.textView, "alpha", 0.0f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(imageAlpha, textAlpha);
        // The duration set on the AnimatorSet applies to both child animators, so the two fades
        // end together.
        set.setDuration(400L);
        set.addListener(new AnimatorEndAdapter() {
            @Override
            public final void onAnimationStart(Animator animator, boolean z) {
                super.onAnimationStart(animator, z);
                // Visibility is switched only here, so the views stay hidden until the fade begins
                // and then appear from alpha 0 instead of flashing at full opacity.
                FadeInRunnable.this.imageView.setVisibility(View.VISIBLE);
                FadeInRunnable.this.textView.setVisibility(View.VISIBLE);
            }
        });
        set.start();
    }
}
