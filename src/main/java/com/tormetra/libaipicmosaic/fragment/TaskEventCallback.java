/*
 * Listener set on MediaTaskHelper by HistoryListObserver; it keeps the fragment so
 * TaskStatusUpdater can reach its adapter.
 */
package com.tormetra.libaipicmosaic.fragment;

import task.MediaTaskHelper;

public final class TaskEventCallback implements MediaTaskHelper.TaskListener {

    public final com.tormetra.libaipicmosaic.fragment.AiPicMosaicHistoryFragment fragment;

    public TaskEventCallback(com.tormetra.libaipicmosaic.fragment.AiPicMosaicHistoryFragment fragment) {
        this.fragment = fragment;
    }

}
