package app.guide;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import anim.AnimatorEndAdapter;

/**
 * When the inputThree Lottie animation of GuideCheckFragment ends, this calls cancelAnimation(), removes the
 * view from layout, and starts printing inputOne.
 */
public final class SecondLottieEndAdapter extends AnimatorEndAdapter {
    public final GuideCheckFragment fragment;

    @Override
    public final void onAnimationEnd(Animator animator) {
        ((LottieAnimationView) fragment.binding.secondInput).cancelAnimation();
        ((LottieAnimationView) fragment.binding.secondInput).setVisibility(View.GONE);

        ((QuateTorPrinterEditText) fragment.binding.topBar).startPrint();
    }

    public SecondLottieEndAdapter(GuideCheckFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
