package com.tormetra.deepvideoAIgenerator.ui.trailer;

import com.tormetra.libaitrailer.mgr.TrailerManage;

/**
 * Task marker for TrailerManage that holds a HistoryListener and defines nothing beyond its
 * constructor.
 */
public final class TrailerManageListener implements TrailerManage.TaskMarker {
    public final TrailerHistoryFragment$1 listener;

    public TrailerManageListener(TrailerHistoryFragment$1 historyListener) {
        this.listener = historyListener;
    }
}
