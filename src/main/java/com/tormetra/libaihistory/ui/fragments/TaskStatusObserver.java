/*
 * Merges each polled task status from selectedItem into the matching list item and keeps polling
 * going: while an item's status is 0 or 50 it is re-queried after 3000 ms, and once it leaves
 * those states the next such item in the list is queried. A null value restarts polling from the
 * first item still at 0 or 50.
 */
package com.tormetra.libaihistory.ui.fragments;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.aihistory.AiHistoryItemEntity;
import com.tormetra.libaihistory.viewmodel.AiHistoryViewModel;
import com.tormetra.libaihistory.viewmodel.ScheduleQueryTask;

import adapter.BaseRecyclerAdapter;

import java.util.List;

// 单个item的状态监听
public final class TaskStatusObserver implements Observer {
    public final AiHistoryFragment fragment;

    public TaskStatusObserver(AiHistoryFragment aiHistoryFragment) {
        this.fragment = aiHistoryFragment;
    }

    @Override
    public final void onChanged(Object historyItem) {
        AiHistoryItemEntity newData = (AiHistoryItemEntity) historyItem;
        AiHistoryFragment fragment = this.fragment;
        // Found before the update below, and only used for the null case.
        AiHistoryItemEntity pendingItem = null;
        for (AiHistoryItemEntity item : fragment.adapter.items) {
            int taskStatus = item.taskStatus;
            if (taskStatus == 0 || taskStatus == 50) {
                pendingItem = item;
                break;
            }
        }

        // 根据返回的新状态更新对应的item
        if (newData != null) {
            BaseRecyclerAdapter baseRecyclerAdapter = fragment.adapter;
            List<AiHistoryItemEntity> items = baseRecyclerAdapter.items;
            int index = 0;
            // Matches by taskId, which must be non-null on list items; only the first match is
            // updated, and nothing changes if none matches.
            while (index < items.size()) {
                AiHistoryItemEntity existingItem = items.get(index);
                if (existingItem.taskId.equals(newData.taskId)) {
                    int oldStatus = existingItem.taskStatus;
                    // Skips the copy only when nothing visible changed: status stays 50, or status
                    // stays 0 with the same queueLeng. E.g. 0 to 0 with queueLeng 3 to 2 updates;
                    // 50 to 50 does not.
                    if ((oldStatus != 50 || oldStatus != newData.taskStatus) &&
                            (oldStatus != 0 || oldStatus != newData.taskStatus ||
                                    existingItem.queueLeng != newData.queueLeng)) {
                        // 更新数据
                        existingItem.auditStatus = newData.auditStatus;
                        existingItem.taskStatus = newData.taskStatus;
                        existingItem.canRetry = newData.canRetry;
                        existingItem.resultType = newData.resultType;
                        existingItem.failReason = newData.failReason;
                        existingItem.videoUrl = newData.videoUrl;
                        existingItem.videoCover = newData.videoCover;
                        existingItem.waitTime = newData.waitTime;
                        existingItem.queueLeng = newData.queueLeng;
                        existingItem.generateTime = newData.generateTime;
                        // 更新界面
                        baseRecyclerAdapter.refreshItem(index);
                    }
                    break;
                } else {
                    index++;
                }
            }

            // 检查是否需要发起新的请求
            int taskStatus = newData.taskStatus;
            // A finished task hands polling on to the first item still at 0 or 50, looked up after
            // the update so the item just changed is not picked again.
            if (taskStatus != 0 && taskStatus != 50) {
                for (AiHistoryItemEntity nextItem : items) {
                    if (nextItem.taskStatus == 0 || nextItem.taskStatus == 50) {
                        AiHistoryViewModel viewModel = fragment.historyViewModel;
                        viewModel.handler.postDelayed(
                                new ScheduleQueryTask(viewModel, fragment.pageTabId, nextItem), 3000L);
                        break;
                    }
                }
                return;
            }
            // Still pending, so the same task is polled again with newData itself.
            AiHistoryViewModel aiHistoryViewModel = fragment.historyViewModel;
            // 3秒后查询任务状态
            aiHistoryViewModel.handler.postDelayed(
                    new ScheduleQueryTask(aiHistoryViewModel, fragment.pageTabId, newData), 3000L);
            return;
        }

        // 没有返回数据时，为第一个进行中的item开始查询
        if (pendingItem != null) {
            AiHistoryViewModel aiHistoryViewModel = fragment.historyViewModel;
            aiHistoryViewModel.handler.postDelayed(
                    new ScheduleQueryTask(aiHistoryViewModel, fragment.pageTabId, pendingItem), 3000L);
        }
    }
}
