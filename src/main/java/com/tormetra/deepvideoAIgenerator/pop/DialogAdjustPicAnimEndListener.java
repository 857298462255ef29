/*
 * Starts the marquee on the DialogAdjustPicDescribe it was built with once an animation ends. Only
 * the end callback is overridden here.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.animation.Animator;

import anim.AnimatorEndAdapter;

public final class DialogAdjustPicAnimEndListener extends AnimatorEndAdapter
{
    public final DialogAdjustPicDescribe describe;

    public DialogAdjustPicAnimEndListener(DialogAdjustPicDescribe dialogAdjustPicDescribe)
    {
        this.describe = dialogAdjustPicDescribe;
    }

    public final void onAnimationEnd(Animator animator) {
        describe.startMarquee();
    }
}
