package com.tormetra.baselib.mgr;

import androidx.appcompat.widget.u4273_2;

public final class TimeLimitToastRunnable implements Runnable {
    @Override
    public final void run() {
        // Holds no state, so one instance can be posted any number of times.
        u4273_2.䋎("达到限定时间自动", 0);
    }
}
