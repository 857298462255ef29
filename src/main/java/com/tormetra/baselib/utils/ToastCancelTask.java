/*
 * Hides the given toast by cancelling it when a Timer runs this task, for example to end a toast
 * after a chosen delay.
 */
package com.tormetra.baselib.utils;

import android.widget.Toast;

import java.util.TimerTask;

public final class ToastCancelTask extends TimerTask {
    public final Toast toast;

    public ToastCancelTask(Toast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.cancel();
    }
}
