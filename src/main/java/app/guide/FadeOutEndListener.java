/*
 * Ends GuideIntroFragment's opening animation: when the animator finishes, the animationView
 * Lottie view is cancelled and set GONE, and topBarView begins printing.
 */
package app.guide;

import android.animation.Animator;
import android.view.View;

import anim.AnimatorEndAdapter;
import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

public final class FadeOutEndListener extends AnimatorEndAdapter {
    public final GuideIntroFragment owner;

    public FadeOutEndListener(GuideIntroFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        LottieAnimationView lottieAnimationView = (LottieAnimationView) this.owner.binding.animationView;
        // Cancelling first keeps the Lottie animation from playing on while the view is hidden.
        lottieAnimationView.cancelAnimation();
        lottieAnimationView.setVisibility(View.GONE);
        ((QuateTorPrinterEditText) this.owner.binding.topBarView).startPrinting();
    }
}
