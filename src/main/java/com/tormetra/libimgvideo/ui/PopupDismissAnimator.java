/*
 * On popup dismissal, builds a fresh ButtonPulseAnimator bound to the play activity and runs it on
 * the bottom tools container.
 */
package com.tormetra.libimgvideo.ui;

import com.tormetra.baselib.utils.ButtonPulseAnimator;

import razerdp.basepopup.BasePopupWindow;

/**
 * Animates the bottom tools container when the popup is dismissed.
 */
public final class PopupDismissAnimator extends BasePopupWindow.OnDismissListener {
    public final AiImgVideoPlayActivity activity;

    public PopupDismissAnimator(AiImgVideoPlayActivity activity) { this.activity = activity; }

    @Override
    public void onDismiss() {
        ButtonPulseAnimator animator = new ButtonPulseAnimator();
        animator.setContext(activity);
        animator.target = activity.containerBottomTools;
        // The height is read when the popup closes, and a container that has not been measured yet
        // reports 0.
        animator.animate(200, animator.target.getMeasuredHeight(), 0.0F);
        animator.delay(0);
    }
}
