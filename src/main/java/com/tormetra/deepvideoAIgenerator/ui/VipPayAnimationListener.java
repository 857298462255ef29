/*
 * Chains the VIP pay screen's entrance animations. When the preceding Animator ends,
 * thumbnailImage tilts 10 degrees over 400 ms. When that tilt ends, middleLayout is shown and
 * moves into place while scaling up over 500 ms, and VipPayAnimatorListener takes over when the
 * set finishes.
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

public final class VipPayAnimationListener extends AnimatorEndAdapter {
    public final VipPayActivity hostActivity;

    public VipPayAnimationListener(VipPayActivity activity) {
        this.hostActivity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        VipPayActivity activity = hostActivity;

        // Pivot values of 1f relative to the view itself put the pivot at its bottom-right corner;
        // fillAfter keeps the 10-degree tilt once the rotation stops.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 10f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
        rotateAnimation.setDuration(400);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setAnimationListener(new AnimationEndListener() {
            @Override
            public final void onAnimationEnd(Animation animation) {
                VipPayActivity activity = hostActivity;

                float translationX = -100;
                float translationY = -337;

                View image = activity.binding.iconImage3;
                // The end values are iconImage3's x and y as read when the tilt ends, and they
                // serve as translation targets for middleLayout, so iconImage3 needs to be laid
                // out by then.
                float endX = image.getX();
                float endY = image.getY();

                //定义动画效果
                ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(activity.binding.middleLayout, "translationX", translationX, endX);
                ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(activity.binding.middleLayout, "translationY", translationY, endY);
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(activity.binding.middleLayout, "scaleX", 0, 1);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(activity.binding.middleLayout, "scaleY", 0, 1);

                // 动画集合
                AnimatorSet animatorSet = new AnimatorSet();
                // The duration set on the AnimatorSet is applied to every child, so all four
                // animators run for 500 ms.
                animatorSet.playTogether(translationXAnimator);
                animatorSet.playTogether(translationYAnimator);
                animatorSet.playTogether(scaleXAnimator);
                animatorSet.playTogether(scaleYAnimator);
                animatorSet.setDuration(500);

                animatorSet.addListener(new VipPayAnimatorListener(activity));

                // middleLayout is made visible just before the set starts, and since scale begins
                // at 0 it grows from zero size.
                activity.binding.middleLayout.setVisibility(View.VISIBLE);
                animatorSet.start();
            }
        });
        // Starting the rotation on thumbnailImage is what sets the nested chain in motion.
        activity.binding.thumbnailImage.startAnimation(rotateAnimation);
    }
}
