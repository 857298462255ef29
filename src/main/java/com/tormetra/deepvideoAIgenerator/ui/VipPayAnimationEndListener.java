package com.tormetra.deepvideoAIgenerator.ui;

import android.animation.Animator;

import anim.AnimatorEndAdapter;

/** On animation end, marks the page active and starts the button pulse. */
public final class VipPayAnimationEndListener extends AnimatorEndAdapter {

    public final VipPayActivity activity;

    public VipPayAnimationEndListener(VipPayActivity activity) {
        this.activity = activity;
    }

    /**
     * The flag is set before the pulse starts, so startButtonPulse runs with the page already
     * active.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        activity.isPageActive = true;
        activity.startButtonPulse();
    }
}
