/*
 * Applies each history page response from messageData to the fragment: clears the loading flag,
 * parses the JSON's dataList and is_refresh, toggles the empty hint, replaces or appends the
 * adapter's items, and starts polling for the first item whose status is 0 or 50. An empty
 * response string shows a connection-error toast instead and leaves the list unchanged.
 */
package com.tormetra.libaihistory.ui.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.tormetra.baselib.entities.aihistory.AiHistoryItemEntity;
import com.tormetra.libaihistory.viewmodel.AiHistoryViewModel;
import com.tormetra.libaihistory.viewmodel.ScheduleQueryTask;

import adapters.AiHistoryAdapter;

import app.ai.model.EditPageAction;

import adapter.BaseRecyclerAdapter;

import json.JsonObjectWrapper;
import json.JsonParser;

import java.util.List;

// 历史列表监听
public final class HistoryListObserver implements Observer {
    public final AiHistoryFragment fragment;

    public HistoryListObserver(AiHistoryFragment aiHistoryFragment) {
        this.fragment = aiHistoryFragment;
    }

    @Override
    public final void onChanged(Object messageData) {
        String messageObj = (String) messageData;

        AiHistoryFragment fragment = this.fragment;
        // Cleared before anything else, so even an empty response lets the scroll listener request
        // again.
        fragment.loading = false;

        if (!TextUtils.isEmpty(messageObj)) {
            JsonObjectWrapper jsonInfoIndex = JsonParser.parse(messageObj);
            String dataList = jsonInfoIndex.getString("dataList");
            int is_refresh = jsonInfoIndex.getInt("is_refresh");
            // The type token gives Gson the generic list type, so each element is built as an
            // AiHistoryItemEntity.
            List<AiHistoryItemEntity> temp = new Gson().fromJson(dataList, new HistoryItemListTypeToken().getType());
            // Any page size other than 50, e.g. 37 items or 0, is taken as the last page.
            if (temp.size() != 50) {
                fragment.hasMore = false;
            }
            // Compares against the items shown before this response, since the list is replaced or
            // extended below. The hint shows when the page is empty and it replaces the list or
            // the list is empty too, and then DelAllBack is sent.
            if (!(temp.size() == 0 && (is_refresh == 1 || fragment.adapter.items.size() == 0))) {
                fragment.binding.emptyDataHintView.setVisibility(View.GONE);
            } else {
                // 显示没有数据提示
                fragment.binding.emptyDataHintView.setVisibility(View.VISIBLE);
                fragment.handleAction(EditPageAction.DelAllBack);
            }
            // is_refresh 1 replaces the whole list; any other value appends the page and notifies
            // only for the added items.
            if (is_refresh == 1) {
                //刷新
                BaseRecyclerAdapter baseRecyclerAdapter = fragment.adapter;
                baseRecyclerAdapter.items = temp;
                fragment.adapter.notifyDataChanged();
            } else {
                //加载更多
                AiHistoryAdapter aiHistoryAdapter = fragment.adapter;
                aiHistoryAdapter.items.addAll(temp);
                aiHistoryAdapter.notifyItemsAdded();
            }
            //开始请求更新状态
            for (AiHistoryItemEntity item : fragment.adapter.items) {
                if (item.taskStatus == 0 || item.taskStatus == 50) {
                    AiHistoryViewModel aiHistoryViewModel = fragment.historyViewModel;
                    aiHistoryViewModel.handler.postDelayed(
                            new ScheduleQueryTask(aiHistoryViewModel, fragment.pageTabId, item),
                            3000);
                    break;
                }
            }
        } else {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
