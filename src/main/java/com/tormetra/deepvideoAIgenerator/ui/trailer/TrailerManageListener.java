/*
 * Implements TrailerManage's TaskMarker interface by wrapping a history item callback, which it
 * only stores in a field.
 */
package com.tormetra.deepvideoAIgenerator.ui.trailer;

import com.tormetra.libaitrailer.mgr.TrailerManage;

public final class TrailerManageListener implements TrailerManage.TaskMarker {
    public final TrailerHistoryItemCallback listener;

    public TrailerManageListener(TrailerHistoryItemCallback historyListener) {
        this.listener = historyListener;
    }
}
