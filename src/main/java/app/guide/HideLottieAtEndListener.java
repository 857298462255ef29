/*
 * When the owning fragment's Lottie animation ends, stops it, sets it GONE so it leaves the
 * layout, and starts the printing text in headerView, so the text begins only once the animation
 * is finished.
 */
package app.guide;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import anim.AnimatorEndAdapter;

public final class HideLottieAtEndListener extends AnimatorEndAdapter {
	public final GuideCheckboxFragment owner;

	public HideLottieAtEndListener(GuideCheckboxFragment owner) {
        this.owner = owner;
    }

	@Override
	public final void onAnimationEnd(Animator animator) {
        (((LottieAnimationView) owner.binding.statusView)).cancelAnimation();
        ((LottieAnimationView) owner.binding.statusView).setVisibility(View.GONE);
        ((QuateTorPrinterEditText) owner.binding.headerView).startPrinting();
    }
}
