/*
 * When SelectFuncFragment's Lottie animation ends, stops it, sets it GONE so it no longer takes
 * space, and starts the printing text in emptyView, so printing begins only after the animation is
 * over.
 */
package app.guide;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import anim.AnimatorEndAdapter;

public final class HideLottieAtEndListener2 extends AnimatorEndAdapter {
	public final SelectFuncFragment owner;

	public HideLottieAtEndListener2(SelectFuncFragment owner) {
        this.owner = owner;
    }

	@Override
	public final void onAnimationEnd(Animator animator) {
        (((LottieAnimationView) owner.binding.extraContent)).cancelAnimation();
        ((LottieAnimationView) owner.binding.extraContent).setVisibility(View.GONE);
        ((QuateTorPrinterEditText) owner.binding.emptyView).startPrinting();
    }
}
