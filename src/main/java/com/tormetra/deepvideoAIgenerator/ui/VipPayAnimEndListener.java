/*
 * When the animator it is attached to ends, sets the activity's payInProgress flag to true and
 * then calls startPayButtonPulse.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.animation.Animator;

import anim.AnimatorEndAdapter;

public final class VipPayAnimEndListener extends AnimatorEndAdapter {
   public final VipPayV2Activity impl;

   public VipPayAnimEndListener(VipPayV2Activity activity) {
      this.impl = activity;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      // The flag is set before the pulse call, so anything run by startPayButtonPulse already sees
      // it as true.
      this.impl.payInProgress = true;
      this.impl.startPayButtonPulse();
   }
}
