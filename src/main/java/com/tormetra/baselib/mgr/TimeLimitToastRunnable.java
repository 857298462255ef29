/*
 * Shows a fixed time-limit toast through AppInit when run.
 */
package com.tormetra.baselib.mgr;

import androidx.appcompat.widget.AppInit;

public final class TimeLimitToastRunnable implements Runnable {
    @Override
    public final void run() {
        AppInit.showToast("达到限定时间自动", 0);
    }
}
