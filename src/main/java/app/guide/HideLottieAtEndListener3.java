/*
 * When GuideFuncFragment2's Lottie animation ends, stops it, sets it GONE so it leaves the layout,
 * and starts the printing text in inputOne, so printing follows the animation rather than
 * overlapping it.
 */
package app.guide;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import anim.AnimatorEndAdapter;

public final class HideLottieAtEndListener3 extends AnimatorEndAdapter {
	public final GuideFuncFragment2 owner;

	public HideLottieAtEndListener3(GuideFuncFragment2 owner) {
        this.owner = owner;
    }

	@Override
	public final void onAnimationEnd(Animator animator) {
        (((LottieAnimationView) owner.binding.footerView)).cancelAnimation();
        ((LottieAnimationView) owner.binding.footerView).setVisibility(View.GONE);
        ((QuateTorPrinterEditText) owner.binding.inputOne).startPrinting();
    }
}
