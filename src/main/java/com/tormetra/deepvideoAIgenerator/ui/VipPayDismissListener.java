/*
 * Forwards the dismissal of a popup on the VIP payment page to the activity.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import razerdp.basepopup.BasePopupWindow;

/**
 * VIP支付页面弹窗关闭监听器
 */
public final class VipPayDismissListener extends BasePopupWindow.OnDismissListener {
    
    public final VipPayActivity activity;
    
    /**
     * 构造函数
     * @param activity VIP支付页面实例
     */
    public VipPayDismissListener(VipPayActivity activity) {
        super();
        this.activity = activity;
    }
    
    /**
     * 弹窗关闭时的处理逻辑
     */
    @Override
    public final void onDismiss() {
        // All handling lives in the activity's handlePopupDismiss; this listener keeps no state
        // besides the activity reference.
        activity.handlePopupDismiss();
    }
}
