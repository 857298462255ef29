/*
 * Chains the opening steps of the guide fragment. When a printer text finishes, the heading
 * appears and fades in over 1500 ms. When that fade ends, the negative input gets a
 * PrintStartAnimator callback and starts printing. Each step starts from the end callback of the
 * step before, so the steps run in sequence.
 */
package app.guide;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

import listeners.AnimationEndListener;

public final class FadeInPrintListener implements QuateTorPrinterEditText.OnPrintCallback {

    public final QuateTorGuideFragment host;

    @Override
    public final void onPrintStart() {
    }

    @Override
    public final void onPrintComplete() {
        QuateTorGuideFragment fragment = host;
        fragment.binding.heading.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(1500L);
        animation.setAnimationListener(new AnimationEndListener() {
            @Override
            public final void onAnimationEnd(Animation animation) {
                QuateTorGuideFragment fragment = host;
                // The callback is set before startPrint so that this print's completion reaches
                // PrintStartAnimator.
                fragment.binding.negativeInput.setOnPrintCallback(new PrintStartAnimator(fragment));
                fragment.binding.negativeInput.startPrint();
            }
        });
        fragment.binding.heading.startAnimation(animation);
    }

    public FadeInPrintListener(QuateTorGuideFragment fragment) {
        this.host = fragment;
    }
}
