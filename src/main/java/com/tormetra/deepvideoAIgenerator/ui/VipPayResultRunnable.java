/*
 * Posts the VIP payment result to the UI. An action of 0 shows a success toast. Any other action
 * schedules two tasks: UiActionRunnable2 code 8 after 300 ms and SwitchRunnable code 4 after 3000
 * ms, so the first one fires well before the second.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.widget.Toast;

public final class VipPayResultRunnable implements Runnable {

    public final int action;
    public final VipPayV2Activity activity;

    public VipPayResultRunnable(VipPayV2Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                Toast.makeText(activity, "恭喜您已成为尊贵的VIP用户", Toast.LENGTH_SHORT).show();
                break;
            default:
                activity.handler.postDelayed(new SwitchRunnable(4, activity), 3000);
                activity.handler.postDelayed(new UiActionRunnable2(8, activity), 300);
                break;
        }
    }
}
