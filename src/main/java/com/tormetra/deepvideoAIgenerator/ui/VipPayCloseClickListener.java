/*
 * Handles the close click on the count-limit panel. It cancels every pending callback on the
 * activity handler, hides the panel and restarts the VIP animation.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;

public final class VipPayCloseClickListener implements View.OnClickListener {

    public final VipPayActivity activity;

    public VipPayCloseClickListener(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handler.removeCallbacksAndMessages(null);
        activity.binding.countLimitLayout.setVisibility(View.GONE);
        activity.playVipAnimation();
    }
}
