/*
 * Starts the marquee on the PopAdjustPicDescribe it holds whenever the attached animation ends,
 * and ignores every other animator callback.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.animation.Animator;

import anim.AnimatorEndAdapter;

public final class PopAdjustPicAnimEndListener extends AnimatorEndAdapter
{
    public final PopAdjustPicDescribe describe;

    public PopAdjustPicAnimEndListener(PopAdjustPicDescribe popAdjustPicDescribe)
    {
        this.describe = popAdjustPicDescribe;
    }

    public final void onAnimationEnd(Animator animator)
    {
        describe.startMarquee();
    }
}
