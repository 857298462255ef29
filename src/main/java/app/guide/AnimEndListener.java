/*
 * Ends the loading stage of GuideVideoFragment2: when the animator finishes, the footerText Lottie
 * view is stopped and removed from layout, and contentGroup starts its printing effect.
 */
package app.guide;

import android.animation.Animator;
import android.view.View;

import anim.AnimatorEndAdapter;
import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

public final class AnimEndListener extends AnimatorEndAdapter {
    public final GuideVideoFragment2 owner;

    public AnimEndListener(GuideVideoFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        LottieAnimationView lottieAnimationView = (LottieAnimationView) this.owner.binding.footerText;
        // Cancelling before hiding stops the Lottie playback instead of leaving it running while
        // gone.
        lottieAnimationView.cancelAnimation();
        lottieAnimationView.setVisibility(View.GONE);
        ((QuateTorPrinterEditText) this.owner.binding.contentGroup).startPrinting();
    }
}
