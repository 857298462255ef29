/*
 * Handles the JSON returned by the delete request. An empty string means no network, a code of 1
 * means success, and any other code shows and reports the server message. On success with
 * is_refresh equal to 1, the list is emptied and reloaded from the first page. Otherwise the
 * checked rows are removed in place and the fragment gets DelItemsBack or DelAllBack. The rows to
 * remove are found by their checked flags, so those flags must still be set when the response
 * arrives.
 */
package com.tormetra.libaipicsing.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.calnovik.CalnoVikHistoryItemEntity;

import json.JsonObjectWrapper;
import json.JsonParser;
import app.ai.model.EditPageAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除结果接口返回
 * 实现Observer接口的lambda表达式实现类，用于观察删除结果变化
 */
public final class DeleteResultObserver implements Observer {
    // 外部AiPersonFragment的引用，用于操作相关数据和UI
    public final DallaVoFragment fragment;

    /**
     * 构造方法
     * @param fragment 关联的AiPersonFragment
     */
    public DeleteResultObserver(DallaVoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 当数据变化时调用
     * 处理删除结果，包括成功/失败处理、UI刷新及错误提示
     * @param obj 包含删除结果字符串
     */
    @Override
    public final void onChanged(Object obj) {
        String resultStr = (String) obj;

        // 1. 处理空结果（网络连接失败）
        if (TextUtils.isEmpty(resultStr)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }

        // 2. 解析JSON并获取关键数据
        JsonObjectWrapper jsonObject = JsonParser.parse(resultStr);
        JsonObjectWrapper resultObject = jsonObject.getObject("param");
        // is_refresh is read from the outer object, while code and msg are read from param.
        Integer isRefresh = jsonObject.getInt("is_refresh");
        Integer resultCode = resultObject.getInt("code");

        // 3. 根据响应码处理不同场景
        if (resultCode == 1) {
            // 4. 根据刷新标志更新适配器
            if (isRefresh == 1) {
                // 刷新操作：清空数据集并重新加载
                fragment.adapter.items = new ArrayList();
                fragment.adapter.notifyDataChanged();
                fragment.viewModel.loadSingHistory(1, "");
            } else {
                // 从当前列表中移除已删除的项
                List items = fragment.adapter.items;
                List<CalnoVikHistoryItemEntity> selectedItems = new ArrayList();

                // 筛选选中的项
                for (CalnoVikHistoryItemEntity item : (List<CalnoVikHistoryItemEntity>) items) {
                    if (item.checked) {
                        selectedItems.add(item);
                    }
                }

                // 判断是否全选
                boolean allSelected = selectedItems.size() == items.size();
                // Compares counts. With 3 items and 3 checked, the list is cleared in one call.
                // With 3 items and 1 checked, only that item is removed. An empty list also counts
                // as all selected, since 0 equals 0.
                if (allSelected) {
                    items.clear();
                    fragment.adapter.notifyDataChanged();
                } else {
                    for (CalnoVikHistoryItemEntity item : selectedItems) {
                        // The index is taken just before each removal, so notifyItemRemoved gets
                        // the row's current position even though earlier removals have shifted the
                        // later rows down.
                        int index = items.indexOf(item);
                        if (index >= 0) {
                            items.remove(item);
                            fragment.adapter.notifyItemRemoved(index);
                        }
                    }
                }

                // 根据全选状态和是否有更多数据处理结果
                if (allSelected) {
                    // If everything shown was deleted and no more pages exist, the empty hint
                    // appears and DelAllBack is posted. If more pages remain, only DelItemsBack is
                    // sent.
                    if (!fragment.hasMore) {
                        fragment.handleAction(EditPageAction.DelAllBack);
                        fragment.binding.emptyDataHintView.setVisibility(View.VISIBLE);
                    } else {
                        fragment.handleAction(EditPageAction.DelItemsBack);
                    }
                } else {
                    fragment.handleAction(EditPageAction.DelItemsBack);
                }
            }
        } else {
            // 失败情况：获取错误信息并显示
            String errorMsg = resultObject.getString("msg");
            // msg is read here from the param object.
            if (!TextUtils.isEmpty(errorMsg)) {
                // 显示错误提示
                Toast.makeText(fragment.fragmentActivity, errorMsg, Toast.LENGTH_SHORT).show();
            }
            // The failure is reported under delhumantask with the code and message, even when msg
            // is empty.
            android.support.v4.media.AddOrderPresenter.reportUserValue("&code=", resultCode, "delhumantask", errorMsg);
        }
    }
}
