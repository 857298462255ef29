/*
 * Copies a polled task's new state onto the matching row of the history adapter and redraws only
 * that row. It finds the row by taskId and stops at the first match. When no row matches, nothing
 * changes.
 */
package com.tormetra.libaipicmosaic.fragment;

import com.tormetra.libaipicmosaic.entities.AiPicMosaicHistoryEntity;

import java.util.List;

import adapter.BaseRecyclerAdapter;

public final class TaskStatusUpdater implements Runnable {

    public final TaskEventCallback callback;
    public final AiPicMosaicHistoryEntity entity;

    public TaskStatusUpdater(TaskEventCallback callback,AiPicMosaicHistoryEntity entity) {
        this.callback = callback;
        this.entity = entity;
    }

    @Override
    public final void run() {
        BaseRecyclerAdapter $this = callback.fragment.adapter;
        AiPicMosaicHistoryEntity entity = this.entity;
        String taskId = entity.taskId;
        List<AiPicMosaicHistoryEntity> list = $this.items;
        for (int i = 0; i < list.size(); i++) {
            AiPicMosaicHistoryEntity item = list.get(i);
            if (item.taskId.equals(entity.taskId)) {
                int taskStatus = item.taskStatus;
                // Skip the update when an in-progress task has not changed
                if ((taskStatus != 50 || taskStatus != entity.taskStatus)
                        && (taskStatus != 0 || taskStatus != entity.taskStatus
                        || item.queueNum != entity.queueNum)) {
                    item.status = entity.status;
                    item.taskStatus = entity.taskStatus;
                    item.failReason = entity.failReason;
                    item.canRetry = entity.canRetry;
                    item.cover = entity.cover;
                    item.waitTime = entity.waitTime;
                    item.queueNum = entity.queueNum;
                    item.imgInfos = entity.imgInfos;
                    // refreshItem(i) redraws only the changed row, using the index found in the
                    // scan.
                    $this.refreshItem(i);
                }
                return;
            }
        }
    }
}
