/*
 * When the footer Lottie animation on IntroVideoFragment ends, cancels it, hides it with GONE and
 * starts printing the first input text, so the printing begins only after the animation has played
 * out.
 */
package app.guide;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

import anim.AnimatorEndAdapter;

public final class LottieHideThenPrintListener extends AnimatorEndAdapter {

    public final IntroVideoFragment host;

    public LottieHideThenPrintListener(IntroVideoFragment videoFragment) {
        this.host = videoFragment;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        IntroVideoFragment videoFragment = host;
        ((LottieAnimationView) videoFragment.binding.footerView).cancelAnimation();
        ((LottieAnimationView) videoFragment.binding.footerView).setVisibility(View.GONE);
        ((QuateTorPrinterEditText) videoFragment.binding.inputOne).startPrint();
    }
}
