package com.tormetra.baselib.mgr;

import androidx.appcompat.widget.AppInit;

/**
 * Debug toast (channel moying) of the chat host: the timed model change has already happened.
 */
public final class ShowSwitchToast implements Runnable {
    @Override
    public final void run() {
        AppInit.showToast("已自动切换模型", 0);
    }
}
