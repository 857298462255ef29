/*
 * Reloads the history from the first page once a regenerate result is ready. The path it receives
 * is ignored, so an empty path and a real file trigger the same reload.
 */
package com.tormetra.libaipicsing.ui.fragment;

import task.TaskPoller;

/**
 * 重新生成结果文件就绪后的回调
 * 收到结果后重新加载历史列表
 */
public final class RefreshCallback implements TaskPoller.ResultCallback {
    // 外部AiPersonFragment的引用，用于重新加载历史列表
    public final DallaVoFragment fragment;

    /**
     * 构造方法
     * @param fragment 关联的AiPersonFragment
     */
    public RefreshCallback(DallaVoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 结果返回时调用，刷新历史列表
     * @param valid 结果文件路径，可能为空字符串
     */
    @Override
    public final void onResult(String valid) {
        fragment.viewModel.loadSingHistory(1, "");
    }
}
