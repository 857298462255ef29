/*
 * Shows one of four fixed short toasts on the given activity, chosen by kind: 0 network error, 1
 * audit failure, 2 rename failure, and any other value a fourth fixed message.
 */
package com.tormetra.baselib.utils;

import android.app.Activity;
import android.widget.Toast;

public final class ToastRunnable implements Runnable {

    public final Activity context;

    public final int kind;

    public ToastRunnable(Activity context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    public void showNetworkError() {
        Toast.makeText(context, "无法连接到网络", Toast.LENGTH_SHORT).show();
    }

    public void showAuditFailed() {
        Toast.makeText(context, "内容审核失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    public void showRenameFailed() {
        Toast.makeText(context, "音乐重命名失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void run() {
        // Toast.makeText needs a thread with a Looper, so this must run on one, such as the UI
        // thread.
        switch (kind) {
            case 0:
                ToastRunnable.this.showNetworkError();
                break;
            case 1:
                ToastRunnable.this.showAuditFailed();
                break;
            case 2:
                ToastRunnable.this.showRenameFailed();
                break;
            default:
                Toast.makeText(context, "当前时段使用人数较多，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
