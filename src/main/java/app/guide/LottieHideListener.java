/*
 * When the animator ends, stops and hides the PromptFragment's Lottie view and starts typing its
 * printer text, so the text appears only after the animation.
 */
package app.guide;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

import anim.AnimatorEndAdapter;

public final class LottieHideListener extends AnimatorEndAdapter {
    /**
     * Read at animation end, so the fragment's binding must exist by then.
     */
    public final PromptFragment fragment;

    public LottieHideListener(PromptFragment fragment) {
        super();
        this.fragment = fragment;
    }
    @Override
    public final void onAnimationEnd(Animator animation) {
        ((LottieAnimationView) fragment.binding.lottieView).cancelAnimation();
        ((LottieAnimationView) fragment.binding.lottieView).setVisibility(View.GONE);
        ((QuateTorPrinterEditText) fragment.binding.printText).startPrint();
    }
}
