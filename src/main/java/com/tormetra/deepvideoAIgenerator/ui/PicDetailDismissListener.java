/*
 * When the picture-detail popup is dismissed, animates the bottom panel's Y translation between
 * its measured height and 0, bringing it back into view.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import com.tormetra.baselib.utils.ButtonPulseAnimator;

import razerdp.basepopup.BasePopupWindow;

public final class PicDetailDismissListener extends BasePopupWindow.OnDismissListener {
    public final AiPicDetailActivity activity;

    public PicDetailDismissListener(AiPicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        ButtonPulseAnimator animator = new ButtonPulseAnimator();
        animator.setContext(activity);
        animator.target = activity.bottomPanel;
        // The height is read when the popup closes, so it reflects the panel's last layout pass.
        animator.setTranslationY(300, animator.target.getMeasuredHeight(), 0.0f);
        animator.start(0);
    }
}
