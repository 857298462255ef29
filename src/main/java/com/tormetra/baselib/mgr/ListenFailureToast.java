/*
 * Runnable that shows a short toast saying the audition failed; post it to the UI thread, since
 * Toast needs a Looper.
 */
package com.tormetra.baselib.mgr;

import android.app.Activity;
import android.widget.Toast;

public final class ListenFailureToast implements Runnable {
    public final int mode;
    public final Activity activity;

    public ListenFailureToast(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, "试听失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
