package com.tormetra.deepvideoAIgenerator.ui.guide;

import anim.AnimatorEndAdapter;

/**
 * End listener of the Lottie fade in GuideActivityV2.startNormalAnimation. The activity supplies
 * onAnimationEnd in an anonymous subclass; outer lets the posted UiActionRunnable reach the
 * activity.
 */
public abstract class GuideActivityV2$5 extends AnimatorEndAdapter {
    public final GuideActivityV2 outer;

    public GuideActivityV2$5(GuideActivityV2 activity) {
        this.outer = activity;
    }
}
