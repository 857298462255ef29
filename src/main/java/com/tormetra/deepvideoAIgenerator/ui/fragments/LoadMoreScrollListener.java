/*
 * Drives the inspiration feed's outer list. On every scroll it shows or hides the footer loading
 * view and asks the host for more items near the end. On state changes it auto-plays the inner
 * video lists when scrolling stops and pauses the visible ones otherwise. The recycler's own
 * layout manager drives the footer check, while the manager passed in drives the load-more
 * threshold.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.VideoListAdapter;

/**
 * 灵感页列表的滚动监听：停止滚动时自动播放可见视频，滚动中暂停可见视频，接近底部时加载更多。
 *
 * @see InspirationFragment
 */
public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final InspirationFragment host;
    public final LinearLayoutManager layoutManager;

    public LoadMoreScrollListener(InspirationFragment host, LinearLayoutManager layoutManager) {
        this.host = host;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager mgr = recyclerView.getLayoutManager();
        // 最后一项完全可见时隐藏LoadingView，否则显示
        if (mgr instanceof LinearLayoutManager) {
            LinearLayoutManager lm = (LinearLayoutManager) mgr;
            int lastPosition = lm.findLastCompletelyVisibleItemPosition();
            // With an empty list, the item count minus 1 is -1, and
            // findLastCompletelyVisibleItemPosition also returns -1, so the footer is hidden.
            boolean isLastItem = lastPosition == mgr.getItemCount() - 1;
            host.binding.thirdView.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
        }
        // 距离底部不超过5项时触发加载更多
        if (host.hasMore && (layoutManager.getItemCount() - layoutManager.findLastVisibleItemPosition() <= 5)) {
            host.loadMore();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            host.listAdapter.autoPlayVisible((RecyclerView) host.binding.containerView);
        } else {
            // 暂停可见项中的视频
            RecyclerView outerRV = (RecyclerView) host.binding.containerView;
            outerRV.getChildCount();
            LinearLayoutManager lm = (LinearLayoutManager) outerRV.getLayoutManager();
            if (lm != null) {
                int firstVisible = lm.findFirstVisibleItemPosition();
                int lastVisible = lm.findLastVisibleItemPosition();
                // Each visible row holds an inner RecyclerView with id recyclerView. Rows not yet
                // laid out and inner lists without an adapter are skipped.
                for (int i = firstVisible; i <= lastVisible; i++) {
                    View itemView = lm.findViewByPosition(i);
                    if (itemView == null) continue;
                    RecyclerView innerRV = (RecyclerView) outerRV.getChildViewHolder(itemView)
                            .itemView.findViewById(R.id.recyclerView);
                    VideoListAdapter adapter = (VideoListAdapter) innerRV.getAdapter();
                    if (adapter != null) {
                        adapter.pausePlayingVideos(innerRV);
                    }
                }
            }
        }
    }
}
