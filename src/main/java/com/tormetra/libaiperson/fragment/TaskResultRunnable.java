package com.tormetra.libaiperson.fragment;

import com.tormetra.baselib.entities.DallaVoHistoryItemEntity;
import com.tormetra.libaiperson.manager.VideoTaskManager;

import java.util.List;

/**
 * Puts a polled task's latest state into the digital-human history list: the item with the same
 * task id is replaced and redrawn (a task no longer in the list is ignored); once it is finished,
 * the first row still queued or generating is polled next, as PhotoViewListener starts it.
 */
public final class TaskResultRunnable implements Runnable {
    public final TaskQueryListener listener;
    public final DallaVoHistoryItemEntity entity;

    public TaskResultRunnable(TaskQueryListener listener, DallaVoHistoryItemEntity entity) {
        this.listener = listener;
        this.entity = entity;
    }

    @Override
    public final void run() {
        DallaVoHistoryFragment fragment = listener.owner;
        if (!fragment.isAdded() || fragment.adapter == null) {
            return;
        }
        List<DallaVoHistoryItemEntity> items = fragment.adapter.items;
        for (int i = 0; i < items.size(); i++) {
            if (entity.taskId != null && entity.taskId.equals(items.get(i).taskId)) {
                items.set(i, entity);
                fragment.adapter.refreshItem(i);
                break;
            }
        }
        // a finished task hands the polling on to the next row still queued or generating
        for (DallaVoHistoryItemEntity item : items) {
            if (entity.taskStatus != 0 && entity.taskStatus != 50 && (item.taskStatus == 0 || item.taskStatus == 50)) {
                VideoTaskManager.queryTask(item.taskId);
                return;
            }
        }
    }
}
