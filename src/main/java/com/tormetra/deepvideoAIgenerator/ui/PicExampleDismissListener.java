/*
 * When the example popup is dismissed, slides the activity's root layout from an offset equal to
 * its measured height back to translation 0, with a duration of 300.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import com.tormetra.baselib.utils.ButtonPulseAnimator;

import razerdp.basepopup.BasePopupWindow;

/**
 * @desc : Pic模板-示例图-关闭监听
 */
public final class PicExampleDismissListener extends BasePopupWindow.OnDismissListener {
    public final AiPicExampleDetailActivity activity;

    public PicExampleDismissListener(AiPicExampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        // 弹窗关闭后，根布局从自身高度处滑回原位
        ButtonPulseAnimator animator = new ButtonPulseAnimator();
        animator.setContext(activity);
        // The target is assigned inline, so the same root layout is both animated and the source
        // of the starting offset.
        animator.translateY(300, (animator.target = activity.rootLayout).getMeasuredHeight(), 0f);
        animator.start(0);
    }
}
