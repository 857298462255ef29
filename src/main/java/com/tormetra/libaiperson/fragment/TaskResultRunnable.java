package com.tormetra.libaiperson.fragment;

import com.tormetra.baselib.entities.DallaVoHistoryItemEntity;

import java.util.List;

/**
 * Puts a polled task's latest state into the digital-human history list: the item with the same
 * task id is replaced and redrawn. A task no longer in the list is ignored.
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
                return;
            }
        }
    }
}
