/*
 * Runs three seconds after HistoryListObserver's test-device branch fills the list with one row.
 * It sets that first row's taskStatus to 100 and passes it to updateEntity. It reads index 0, so
 * the list must not be empty when it runs.
 */
package com.tormetra.libaipicsing.ui.fragment;

import com.tormetra.baselib.entities.calnovik.CalnoVikHistoryItemEntity;

/**
 * 将第一项任务状态更新为完成100%
 * 实现Runnable接口的实现类，用于处理列表项更新逻辑
 */
public final class MarkFirstDoneRunnable implements Runnable {
    // 外部AiPersonFragment的引用，用于操作适配器
    public final DallaVoFragment fragment;

    /**
     * 构造方法
     * @param fragment 关联的AiPersonFragment
     */
    public MarkFirstDoneRunnable(DallaVoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 执行列表项更新操作
     * 将第一项任务状态设置为100%并刷新适配器
     */
    @Override
    public final void run() {
        // 1. 获取第一项数据
        CalnoVikHistoryItemEntity firstItem = fragment.adapter.items.get(0);

        // 2. 更新任务状态为完成（100%）
        firstItem.taskStatus = 100;

        // 3. 刷新适配器，通知数据变化
        fragment.adapter.updateEntity(firstItem);
    }
}
