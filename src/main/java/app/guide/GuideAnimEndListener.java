/*
 * When the first animation ends, starts a looping pulse on the activity's animationView and ties
 * attribution start-up to that pulse. The pulse's own end listener is what calls
 * requestAttributionInit on the activity.
 */
package app.guide;

import android.animation.Animator;

import anim.AnimatorEndAdapter;
import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideActivityV2;

public final class GuideAnimEndListener extends AnimatorEndAdapter {
    public final GuideActivityV2 activity;

    public GuideAnimEndListener(GuideActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ButtonPulseAnimator pulseAnimator = new ButtonPulseAnimator();
        pulseAnimator.attach(this.activity);
        // The target view, the loop flag and the end listener are all set before start(0), so the
        // pulse begins fully configured.
        pulseAnimator.lottieView = (LottieAnimationView) this.activity.binding.animationView;
        pulseAnimator.animateScale(100, 0.0f, 1.0f);
        pulseAnimator.animateTranslation(200, 50.0f, 0.0f);
        pulseAnimator.loop = true;
        pulseAnimator.endListener = new AnimatorEndAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                GuideActivityV2 guideActivity = GuideAnimEndListener.this.activity;
                int defaultStepCode = GuideActivityV2.DEFAULT_STEP_CODE;
                // requestAttributionInit is reached only through this nested listener, not when
                // the outer animator ends.
                guideActivity.requestAttributionInit();
            }
        };
        pulseAnimator.start(0);
    }
}
