/*
 * One animator callback links three views in a ChecklistFragment's binding, and the holder passed
 * in at construction is its only state.
 */
package app.guide;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

import anim.AnimatorEndAdapter;

/**
 * When the animation ends, the Lottie view is hidden and the printer text starts printing.
 */
public final class LottieAnimEndListener extends AnimatorEndAdapter {

    /**
     * Read only when the animation ends, so the fragment's binding must still be available at that
     * moment.
     */
    public final ChecklistFragment holder;

    public LottieAnimEndListener(ChecklistFragment holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ((LottieAnimationView) holder.binding.lottieView).cancelAnimation();
        ((LottieAnimationView) holder.binding.lottieView).setVisibility(View.GONE);
        ((QuateTorPrinterEditText) holder.binding.inputView).startPrint();
    }
}
