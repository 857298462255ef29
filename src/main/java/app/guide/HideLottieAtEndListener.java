package app.guide;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import listener.AnimatorEndAdapter;

/**
 * When the Lottie animation ends, the view is hidden and text printing starts. GONE also releases
 * the view's layout space.
 */
public final class HideLottieAtEndListener extends AnimatorEndAdapter {
	public final GenderCheckboxFragment owner;

	public HideLottieAtEndListener(GenderCheckboxFragment owner) {
        this.owner = owner;
    }

	/**
	 * The view is hidden before printing starts, so the animation never overlaps the text.
	 */
	@Override
	public final void onAnimationEnd(Animator animator) {
        (((LottieAnimationView) owner.binding.lottieView)).ኸ();
        ((LottieAnimationView) owner.binding.lottieView).setVisibility(View.GONE);
        ((QuateTorPrinterEditText) owner.binding.printEditText).startPrinting();
    }
}
