package com.tormetra.libaitrailer.ui;

import androidx.lifecycle.Observer;

import com.tormetra.libpicdance.entities.ZaltaRelHistoryEntity;

import java.util.List;

//底部加载更多
public final class ZaltaRelLoadMoreObserver implements Observer {
    public final MelteFenListFragment fragment;

    public ZaltaRelLoadMoreObserver(MelteFenListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        Boolean atBottom = (Boolean)value;
        // isRefreshing doubles as the in-flight guard. It is set here and cleared by
        // ZaltaRelWorksObserver when the response arrives. autoLoad turns off after a short page.
        if(this.fragment.isVisible() && (atBottom.booleanValue()) && this.fragment.autoLoad && !this.fragment.isRefreshing) {
            this.fragment.isRefreshing = true;
            List historyList = this.fragment.adapter.items;
            // An empty list sends an empty task id.
            String lastTaskId = historyList.size() > 0 ? ((ZaltaRelHistoryEntity) android.support.v4.media.AddOrderPresenter.getFromEnd(historyList, 1)).taskId : "";
            this.fragment.viewModel.loadDanceHistory(0, lastTaskId);
        }
    }
}
