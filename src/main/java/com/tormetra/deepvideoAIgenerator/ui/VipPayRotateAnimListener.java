/*
 * Chains the VIP screen's entrance animation. When the preceding animator ends, the banner image
 * tilts 10 degrees about its bottom-right corner. When that tilt ends, bottomLayout is made
 * visible and moved from a fixed offset to checkImage's position while scaling up from zero. The
 * last stage ends in VipPayV2AnimationListener.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import listeners.AnimationEndListener;
import anim.AnimatorEndAdapter;

public final class VipPayRotateAnimListener extends AnimatorEndAdapter {
   public final VipPayV2Activity impl;

   public VipPayRotateAnimListener(VipPayV2Activity activity) {
      this.impl = activity;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      // Pivot type 1 is RELATIVE_TO_SELF, so the pivot 1.0, 1.0 is the banner's bottom-right
      // corner, and the rotation turns clockwise from 0 to 10 degrees.
      Animation rotate = new RotateAnimation(0.0F, 10.0F, 1, 1.0F, 1, 1.0F);
      rotate.setDuration(400L);
      // fillAfter keeps the banner at 10 degrees after the animation instead of snapping back.
      rotate.setFillAfter(true);
      rotate.setAnimationListener(new AnimationEndListener() {
         @Override
         public final void onAnimationEnd(Animation animation) {
            View checkImage = VipPayRotateAnimListener.this.impl.binding.checkImage;
            // checkImage's getX and getY are read when the rotation ends, so they include any
            // translation it has then; -100 and -337 are the fixed starting offsets.
            ObjectAnimator translateX = ObjectAnimator.ofFloat(VipPayRotateAnimListener.this.impl.binding.bottomLayout, "translationX", new float[]{-100.0F, checkImage.getX()});
            ObjectAnimator translateY = ObjectAnimator.ofFloat(VipPayRotateAnimListener.this.impl.binding.bottomLayout, "translationY", new float[]{-337.0F, checkImage.getY()});
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(VipPayRotateAnimListener.this.impl.binding.bottomLayout, "scaleX", new float[]{0.0F, 1.0F});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(VipPayRotateAnimListener.this.impl.binding.bottomLayout, "scaleY", new float[]{0.0F, 1.0F});
            AnimatorSet set = new AnimatorSet();
            // Each single-animator playTogether call adds one node with no dependencies, so all
            // four start together, and setDuration gives each 500 ms.
            set.playTogether(new Animator[]{translateX});
            set.playTogether(new Animator[]{translateY});
            set.playTogether(new Animator[]{scaleX});
            set.playTogether(new Animator[]{scaleY});
            set.setDuration(500L);
            set.addListener(new VipPayV2AnimationListener(VipPayRotateAnimListener.this.impl));
            // Visibility is set just before start; because the scale begins at 0, the layout grows
            // from nothing instead of flashing at full size.
            VipPayRotateAnimListener.this.impl.binding.bottomLayout.setVisibility(View.VISIBLE);
            set.start();
         }
      });
      // This is a view animation, so it changes only how the banner is drawn, not its layout
      // bounds.
      this.impl.binding.bannerImage.startAnimation(rotate);
   }
}
