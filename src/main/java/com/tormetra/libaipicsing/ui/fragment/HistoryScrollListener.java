/*
 * Triggers load-more from RecyclerView scroll callbacks. When paging is still open, the last
 * visible row is within five of the item count, select mode is off and no load is pending, it sets
 * loading and asks the view model for the page after the last item's taskId. HistoryListObserver
 * clears loading when that page arrives.
 */
package com.tormetra.libaipicsing.ui.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.entities.calnovik.CalnoVikHistoryItemEntity;

import java.util.List;

/**
 * 历史列表控件滚动列表监听器
 * 用于监听RecyclerView的滚动事件，实现分页加载功能
 */
public final class HistoryScrollListener extends RecyclerView.OnScrollListener {
    // 外部AiPersonFragment的引用，用于操作相关数据和UI
    public final DallaVoFragment fragment;
    // RecyclerView的布局管理器，用于获取可见项信息
    public final GridLayoutManager layoutManager;

    /**
     * 构造方法
     * @param fragment 关联的AiPersonFragment
     * @param layoutManager RecyclerView的布局管理器
     */
    public HistoryScrollListener(DallaVoFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    /**
     * 列表滚动时调用
     * 判断是否接近列表末尾并需要加载更多数据
     * @param recyclerView 触发滚动的RecyclerView
     * @param dx 横向滚动距离
     * @param dy 纵向滚动距离
     */
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // 1. 判断是否需要加载更多
        // 当有更多数据、接近列表末尾(差值≤5)、不在选择模式且不在加载中时触发
        if (fragment.hasMore
                && layoutManager.getItemCount() - layoutManager.findLastVisibleItemPosition() <= 5
                && !fragment.adapter.selectMode
                && !fragment.loading) {
            // 2. 标记开始加载
            fragment.loading = true;

            // 3. 获取最后一项的taskId，作为分页标记
            List<CalnoVikHistoryItemEntity> items = fragment.adapter.items;
            // Example: with 40 items and row 35 visible, 40 - 35 = 5 triggers a load, while row 34
            // gives 6 and waits. An empty list sends an empty task id.
            String lastTaskId = "";
            if (items.size() > 0) {
                CalnoVikHistoryItemEntity lastItem = (CalnoVikHistoryItemEntity)
                        android.support.v4.media.AddOrderPresenter.getFromEnd(items, 1);
                lastTaskId = lastItem.taskId;
            }

            // 4. 调用ViewModel加载更多历史数据
            // 参数1：0表示加载更多（非刷新）
            fragment.viewModel.loadSingHistory(0, lastTaskId);
        }
    }
}
