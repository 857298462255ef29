/*
 * Forwards the dismissal of a BasePopupWindow to VipPayV2Activity's onCouponPopupDismiss, so the
 * activity reacts once that popup closes.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import razerdp.basepopup.BasePopupWindow;

public final class VipPayV2DismissListener extends BasePopupWindow.OnDismissListener {
    public final VipPayV2Activity activity;

    public VipPayV2DismissListener(VipPayV2Activity activity2) {
        this.activity = activity2;
    }

    @Override // razerdp.basepopup.BasePopupWindow.OnDismissListener
    public final void onDismiss() {
        this.activity.onCouponPopupDismiss();
    }
}
