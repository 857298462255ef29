/*
 * Click handler that clears the activity's handler, hides the flying goods view and starts the
 * forever-goods fly animation.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;

public final class VipPayV2CancelListener implements View.OnClickListener {
    public final VipPayV2Activity activity;

    public VipPayV2CancelListener(VipPayV2Activity vipPayV2Activity) {
        this.activity = vipPayV2Activity;
    }

    @Override
    public final void onClick(View view) {
        VipPayV2Activity vipPayV2Activity = this.activity;
        // Passing null drops every pending callback and message on that handler.
        vipPayV2Activity.handler.removeCallbacksAndMessages(null);
        vipPayV2Activity.binding.goodsFlyView.setVisibility(View.GONE);
        vipPayV2Activity.playForeverGoodsFlyAnimation();
    }
}
