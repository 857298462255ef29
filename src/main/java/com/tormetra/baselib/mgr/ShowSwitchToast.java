package com.tormetra.baselib.mgr;

import androidx.appcompat.widget.u4273_2;

/**
 * Debug toast (channel moying) of the chat host: the timed model change has already happened.
 */
public final class ShowSwitchToast implements Runnable {
    @Override
    public final void run() {
        u4273_2.䋎("已自动切换模型", 0);
    }
}
