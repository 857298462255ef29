/*
 * Applies a task update to the history list. It first records AI_PIC_DANCE as the function whose
 * history task last finished, then on the UI thread finds the adapter row with the same taskId. It
 * copies the update's status, audit, failure, retry, message, video and queue fields into that row
 * and redraws only it.
 */
package com.tormetra.libpicdance.ui.fragment;

import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.libpicdance.entities.ZaltaRelHistoryEntity;

import adapter.BaseRecyclerAdapter;
import app.ai.model.HomeTab;
import zaltarel.ZaltaRelManager;

import java.util.List;

public final class ZaltaRelHistoryListener implements ZaltaRelManager.TaskResultListener {
    public final ZaltaRelHistoryFragment fragment;

    public ZaltaRelHistoryListener(ZaltaRelHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onHistoryUpdated(ZaltaRelHistoryEntity entity) {
        ConfigPreferences.setHistoryTaskFinishLastFunction(HomeTab.AI_PIC_DANCE.id);
        // Posted so the list and notifyItemChanged run on the main thread whatever thread delivers
        // the update; the preference above is written first, even when no row matches.
        fragment.fragmentActivity.runOnUiThread(() -> {
            BaseRecyclerAdapter adapter = fragment.adapter;
            List list = adapter.items;
            for (int i = 0; i < list.size(); i++) {
                ZaltaRelHistoryEntity item = (ZaltaRelHistoryEntity) list.get(i);
                if (!item.taskId.equals(entity.taskId)) {
                    continue;
                }
                int taskStatus = item.taskStatus;
                // Skip the refresh when a status-50 item is unchanged, or a status-0 item keeps its status and queue length
                if ((taskStatus != 50 || taskStatus != entity.taskStatus) && (taskStatus != 0
                        || taskStatus != entity.taskStatus || item.queueLeng != entity.queueLeng)) {
                    item.auditStatus = entity.auditStatus;
                    item.taskStatus = entity.taskStatus;
                    item.failReason = entity.failReason;
                    item.canRetry = entity.canRetry;
                    item.msg = entity.msg;
                    item.videoUrl = entity.videoUrl;
                    item.waitTime = entity.waitTime;
                    item.queueLeng = entity.queueLeng;
                    adapter.notifyItemChanged(i);
                }
                // Stops at the first matching row; an unknown taskId changes nothing.
                break;
            }
        });
    }
}
