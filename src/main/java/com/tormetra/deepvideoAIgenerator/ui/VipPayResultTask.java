/*
 * Acts on a payment result code for the VIP pay activity. Code 0 shows a congratulation toast, and
 * any other code schedules two follow-up runnables on the activity's handler.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.widget.Toast;

import app.wellevex.work.DispatchRunnable;

public final class VipPayResultTask implements Runnable {
    public final int resultCode;
    public final VipPayActivity activity;

    public VipPayResultTask(VipPayActivity vipPayActivity, int i) {
        this.resultCode = i;
        this.activity = vipPayActivity;
    }

    @Override
    public final void run() {
        switch (this.resultCode) {
            case 0:
                VipPayActivity vipPayActivity = this.activity;
                int index = VipPayActivity.initialIndex;
                vipPayActivity.getClass();
                Toast.makeText(vipPayActivity, "恭喜您已成为尊贵的VIP用户", Toast.LENGTH_SHORT).show();
                return;
            // The two posts are independent, and the one delayed by 300 ms runs before the one
            // delayed by 3000 ms.
            default:
                VipPayActivity vipPayActivity2 = this.activity;
                vipPayActivity2.handler.postDelayed(new UiActionRunnable3(1, vipPayActivity2), 3000L);
                vipPayActivity2.handler.postDelayed(new DispatchRunnable(28, vipPayActivity2), 300L);
                return;
        }
    }
}
