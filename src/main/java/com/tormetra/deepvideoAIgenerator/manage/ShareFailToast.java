/*
 * Shows a fixed message as a short toast on the activity given at construction when run, so it can
 * be passed to runOnUiThread.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import android.app.Activity;
import android.widget.Toast;

public final class ShareFailToast implements Runnable {
    public final Activity activity;

    public ShareFailToast(Activity ac) {
        this.activity = ac;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Toast.makeText(this.activity, "分享失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
