/*
 * When the Animator it listens to ends, this stops and hides the Lottie view in firstImage, fades
 * headerView in, and starts the printing text in pickerView only after that fade ends. The text
 * uses a PrintCallbackListener bound to the same GuideStartFragment.
 */
package app.guide;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

import listeners.AnimationEndCallback;
import anim.AnimatorEndAdapter;

public final class FadeOutAnimatorListener extends AnimatorEndAdapter {
    public final GuideStartFragment owner;

    public FadeOutAnimatorListener(GuideStartFragment guideStartFragment) {
        this.owner = guideStartFragment;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ((LottieAnimationView) this.owner.binding.firstImage).cancelAnimation();
        ((LottieAnimationView) this.owner.binding.firstImage).setVisibility(View.GONE);
        // Alpha runs from 0 to 1 over 500 ms, and headerView is made visible just before so the
        // fade has something to show.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500L);
        this.owner.binding.headerView.setVisibility(View.VISIBLE);
        // The listener is attached before startAnimation so the end event that starts printing is
        // not missed.
        alphaAnimation.setAnimationListener(new AnimationEndCallback() {
            @Override
            public final void onAnimationEnd(Animation animation) {
                FadeOutAnimatorListener.this.startPrinting(animation);
            }
        });
        this.owner.binding.headerView.startAnimation(alphaAnimation);
    }

    void startPrinting(Animation animation) {
        ((QuateTorPrinterEditText) this.owner.binding.pickerView).setOnPrintCallback(new PrintCallbackListener(this.owner));
        ((QuateTorPrinterEditText) this.owner.binding.pickerView).startPrint();
    }
}
