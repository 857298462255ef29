/*
 * When the animator it listens to ends, stops the fragment's Lottie view, removes it from layout
 * with GONE, and then starts printing the fragment's printer text, so the text begins only once
 * the animation is hidden.
 */
package app.guide;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

import anim.AnimatorEndAdapter;

public final class HideLottieAnimationListener extends AnimatorEndAdapter {
    public final GuideFragment fragment;

    public HideLottieAnimationListener(GuideFragment guideFragment) {
        this.fragment = guideFragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        ((LottieAnimationView) this.fragment.binding.thirdView).cancelAnimation();
        ((LottieAnimationView) this.fragment.binding.thirdView).setVisibility(View.GONE);
        ((QuateTorPrinterEditText) this.fragment.binding.secondView).startPrint();
    }
}
