/*
 * When the processing Lottie animation on IntroVideoFragment3 ends, cancels it, hides it with GONE
 * and starts printing the API edit text, so the text is typed only after the animation has
 * finished.
 */
package app.guide;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

import anim.AnimatorEndAdapter;

public final class LottieEndSecondPrintListener extends AnimatorEndAdapter {

    public final IntroVideoFragment3 host;

    public LottieEndSecondPrintListener(IntroVideoFragment3 videoFragment3) {
        this.host = videoFragment3;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        IntroVideoFragment3 videoFragment3 = host;
        ((LottieAnimationView) videoFragment3.binding.lottieProcessing).cancelAnimation();
        ((LottieAnimationView) videoFragment3.binding.lottieProcessing).setVisibility(View.GONE);
        ((QuateTorPrinterEditText) videoFragment3.binding.apiEditText).startPrint();
    }
}
