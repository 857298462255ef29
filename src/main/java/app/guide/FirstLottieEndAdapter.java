package app.guide;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import anim.AnimatorEndAdapter;

/**
 * When the footerView Lottie animation of VideoGuideFragment ends, this calls cancelAnimation(), removes the
 * view from layout, and starts printing titleText.
 */
public final class FirstLottieEndAdapter extends AnimatorEndAdapter {
    public final VideoGuideFragment fragment;

    @Override
    public final void onAnimationEnd(Animator animator) {

        ((LottieAnimationView) fragment.binding.listView).cancelAnimation();
        ((LottieAnimationView) fragment.binding.listView).setVisibility(View.GONE);

        ((QuateTorPrinterEditText) fragment.binding.bottomBar).startPrint();
    }

    public FirstLottieEndAdapter(VideoGuideFragment fragment) {

        super();
        this.fragment = fragment;

    }
}
