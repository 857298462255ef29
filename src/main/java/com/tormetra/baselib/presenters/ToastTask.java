/*
 * Runnable that shows one fixed toast on the given activity, chosen by type. Type 0 shows a long
 * payment-app-missing message and 1 a short no-network message. Type 2 and any other value show
 * the same short content-review failure message.
 */
package com.tormetra.baselib.presenters;

import android.app.Activity;
import android.widget.Toast;

import com.tormetra.baselib.utils.PlaybackStats;

import java.util.ArrayList;

public final class ToastTask implements Runnable {
    public final int type;
    public final Activity activity;

    public ToastTask(Activity activity, int type){
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (type){
            case 0:
                Toast.makeText(activity,  "您还没有安装微信，无法进行微信支付", Toast.LENGTH_LONG).show();
                break;
            case 1:
                ArrayList list = PlaybackStats.records;
                Toast.makeText(activity, "无法连接到网络", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(activity, "内容审核失败，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(activity, "内容审核失败，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
