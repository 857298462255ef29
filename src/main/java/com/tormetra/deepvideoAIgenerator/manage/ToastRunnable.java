/*
 * Runnable that shows msg as a short toast on the given activity; it is meant to be passed to
 * runOnUiThread.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import android.app.Activity;
import android.widget.Toast;

public final class ToastRunnable implements Runnable {
    public final int type;
    public final Activity activity;
    public final String msg;

    public ToastRunnable(Activity activity, String str, int type) {
        this.type = type;
        this.activity = activity;
        this.msg = str;
    }

    @Override
    public final void run() {
        // Both branches show the same short toast, so the value of type does not change what the
        // user sees.
        switch (type) {
            case 0:
                Toast.makeText(this.activity, this.msg, Toast.LENGTH_SHORT).show();
                return;
            default:
                Toast.makeText(this.activity, this.msg, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
