package com.tormetra.deepvideoAIgenerator.ui.guide;

import anim.AnimatorEndAdapter;

/**
 * End listener of the Lottie fade in GuideActivityV2.startNormalAnimation. The activity supplies
 * onAnimationEnd in an anonymous subclass; outer lets the posted UiActionRunnable reach the
 * activity.
 */
public abstract class GuideV2FadeEndListener extends AnimatorEndAdapter {
    public final GuideActivityV2 outer;

    public GuideV2FadeEndListener(GuideActivityV2 activity) {
        this.outer = activity;
    }
}
