/*
 * Shows one of several fixed short toasts on the given activity, chosen by type. AddOrderCallback
 * posts it with runOnUiThread and type 0, so Toast is created on the UI thread.
 */
package com.tormetra.baselib.presenters;

import android.app.Activity;
import android.widget.Toast;

import com.tormetra.deepvideoAIgenerator.pop.PopPaySubscribeVip;

public final class ToastRunnable implements Runnable {

    public final int type;
    public final Activity activity;

    public ToastRunnable(Activity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Types 0 to 3 each pick their own message. Any other value, such as 4 or -1, falls
        // through to the default message.
        switch (type) {
            case 0:
                Toast.makeText(activity, "下单失败，请联系在线客服", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                Toast.makeText(activity, "内容审核失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            case 2:
                Toast.makeText(activity, "检索任务进度失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            case 3:
                int payType = PopPaySubscribeVip.NO_RESULT;
                Toast.makeText(activity, "恭喜您已成为尊贵的VIP用户", Toast.LENGTH_SHORT).show();
                return;
            default:
                Toast.makeText(activity, "音乐下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
