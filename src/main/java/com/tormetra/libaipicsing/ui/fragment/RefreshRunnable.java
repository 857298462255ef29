/*
 * Posted to the UI thread by ActivityResultHandler after RESULT_OK, it reaches the fragment
 * through that handler and reloads the history from the first page with an empty last task id.
 */
package com.tormetra.libaipicsing.ui.fragment;

/**
 * 刷新历史列表
 * 实现Runnable接口的实现类，用于在UI线程重新加载历史记录
 */
public final class RefreshRunnable implements Runnable {
    // 外部ActivityResultHandler的引用，用于获取AiPersonFragment
    public final ActivityResultHandler owner;

    /**
     * 构造方法
     * @param owner 关联的ActivityResultHandler
     */
    public RefreshRunnable(ActivityResultHandler owner) {
        this.owner = owner;
    }

    /**
     * 加载历史记录数据
     */
    @Override
    public final void run() {
        DallaVoFragment fragment = this.owner.fragment;

        // 调用ViewModel重新加载历史记录
        // 参数1：1表示刷新
        // 参数2：分页标记，空字符串表示从头加载
        fragment.viewModel.loadSingHistory(1, "");
    }
}
