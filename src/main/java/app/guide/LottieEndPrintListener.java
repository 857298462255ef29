/*
 * When the Lottie animation on GuideCheckFragment3 ends, cancels it, hides its view with GONE and
 * starts printing the fragment's tag text, so the printing follows the animation instead of
 * overlapping it.
 */
package app.guide;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

import anim.AnimatorEndAdapter;

public final class LottieEndPrintListener extends AnimatorEndAdapter {

    public final GuideCheckFragment3 host;

    public LottieEndPrintListener(GuideCheckFragment3 guideCheckFragment3) {
        this.host = guideCheckFragment3;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        GuideCheckFragment3 guideCheckFragment3 = host;
        ((LottieAnimationView) guideCheckFragment3.binding.contentView).cancelAnimation();
        ((LottieAnimationView) guideCheckFragment3.binding.contentView).setVisibility(View.GONE);
        ((QuateTorPrinterEditText) guideCheckFragment3.binding.tag).startPrint();
    }
}
