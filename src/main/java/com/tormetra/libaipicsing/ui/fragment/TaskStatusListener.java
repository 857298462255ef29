/*
 * Receives task updates from TaskPoller, which HistoryListObserver starts for the first unfinished
 * item. Each update records the AI_PIC_SING tab id as the last finished function in
 * ConfigPreferences, then passes the updated entity to the adapter on the UI thread.
 */
package com.tormetra.libaipicsing.ui.fragment;

import com.tormetra.baselib.entities.calnovik.CalnoVikHistoryItemEntity;
import com.tormetra.baselib.utils.ConfigPreferences;

import app.ai.model.HomeTab;
import task.TaskPoller;

/**
 * 唱歌任务监听实现
 * 实现TaskUpdateListener以监听AI图片演唱任务的更新
 */
public final class TaskStatusListener implements TaskPoller.TaskUpdateListener {
    // 外部AiPersonFragment的引用，用于通知数据更新
    public final DallaVoFragment fragment;

    /**
     * 构造方法
     * @param fragment 关联的AiPersonFragment
     */
    public TaskStatusListener(DallaVoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 当任务更新时调用
     * 记录任务完成的功能并在主线程刷新适配器
     *
     * @param entity 更新后的任务实体
     */
    public final void onTaskUpdated(CalnoVikHistoryItemEntity entity) {
        // 1. 记录最近完成任务的功能
        ConfigPreferences.setHistoryTaskFinishLastFunction(HomeTab.AI_PIC_SING.id);

        // 2. 通知适配器数据更新
        fragment.fragmentActivity.runOnUiThread(new Runnable() {
            // runOnUiThread runs this at once on the UI thread and posts it otherwise, so the
            // adapter is changed only on the UI thread whatever thread the poller calls from.
            @Override
            public final void run() {
                // 更新指定条目的实体并刷新列表
                fragment.adapter.updateEntity(entity);
            }
        });
    }
}
