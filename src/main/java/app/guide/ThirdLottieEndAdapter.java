package app.guide;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import anim.AnimatorEndAdapter;

/**
 * When the inputTwo Lottie animation of GuideCheckFragment2 ends, this calls cancelAnimation(), removes the view
 * from layout, and starts printing inputOne.
 */
public final class ThirdLottieEndAdapter extends AnimatorEndAdapter {
    public final GuideCheckFragment2 fragment;

    @Override
    public final void onAnimationEnd(Animator animator) {

        ((LottieAnimationView) fragment.binding.bottomView).cancelAnimation();
        ((LottieAnimationView) fragment.binding.bottomView).setVisibility(View.GONE);

        ((QuateTorPrinterEditText) fragment.binding.contentView).startPrint();

    }

    public ThirdLottieEndAdapter(GuideCheckFragment2 fragment) {
        super();
        this.fragment = fragment;
    }
}
