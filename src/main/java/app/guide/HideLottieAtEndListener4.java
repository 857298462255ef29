/*
 * When IntroVideoFragment2's Lottie animation ends, stops it, sets it GONE so it no longer takes
 * space, and starts the printing text in inputView, so printing begins only after the animation
 * has finished.
 */
package app.guide;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import anim.AnimatorEndAdapter;

public final class HideLottieAtEndListener4 extends AnimatorEndAdapter {
	public final IntroVideoFragment2 owner;

	public HideLottieAtEndListener4(IntroVideoFragment2 owner) {
        this.owner = owner;
    }

	@Override
	public final void onAnimationEnd(Animator animator) {
        (((LottieAnimationView) owner.binding.extraView)).cancelAnimation();
        ((LottieAnimationView) owner.binding.extraView).setVisibility(View.GONE);
        ((QuateTorPrinterEditText) owner.binding.inputView).startPrinting();
    }
}
