/*
 * Consumes each history page result. It clears the loading flag, then either shows a single
 * simulated row on a test device or parses the page JSON. A parsed page sets hasMore, toggles the
 * empty hint, replaces or appends the adapter items according to is_refresh, and starts TaskPoller
 * on the first item whose status is 0 or 50. On a test device the payload is not read at all.
 */
package com.tormetra.libaipicsing.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.calnovik.CalnoVikHistoryItemEntity;
import com.tormetra.baselib.mgr.UserManage;

import json.JsonObjectWrapper;
import json.JsonParser;
import app.ai.model.EditPageAction;
import task.TaskPoller;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 订阅和刷新接口返回数据
 * 实现Observer接口的lambda表达式实现类，用于观察任务列表结果变化
 */
public final class HistoryListObserver implements Observer {
    // 外部AiPersonFragment的引用，用于操作相关数据和UI
    public final DallaVoFragment fragment;

    /**
     * 构造方法
     * @param fragment 关联的AiPersonFragment
     */
    public HistoryListObserver(DallaVoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 当数据变化时调用
     * 处理历史记录列表数据，包括加载、错误处理及任务状态监听
     * @param obj 包含任务列表结果字符串
     */
    @Override
    public final void onChanged(Object obj) {
        // loading is cleared before any branch runs, so even an empty or failed result lets the
        // scroll listener ask for the next page again.
        String listStr = (String) obj;
        // 1. 结束加载状态
        fragment.loading = false;

        // 2. 测试设备特殊处理：展示一条模拟任务
        if (UserManage.isTestDevice()) {
          // Only when the test video path is set; otherwise a test device changes nothing. The row
          // gets an empty taskId and status 50, and three seconds later MarkFirstDoneRunnable sets
          // it to 100.
          if (!TextUtils.isEmpty(UserManage.getUserBean().calnoVikFuncTestVideoPath)) {
              CalnoVikHistoryItemEntity historyItem = new CalnoVikHistoryItemEntity();
              historyItem.taskId = "";
              historyItem.taskStatus = 50;
              List<CalnoVikHistoryItemEntity> items = new ArrayList();
              items.add(historyItem);
              fragment.binding.emptyDataHintView.setVisibility(View.GONE);
              fragment.adapter.items = items;
              fragment.adapter.notifyDataChanged();
              fragment.handler.postDelayed(new MarkFirstDoneRunnable(fragment), 3000L);
           }
        } else {
            // ---------- 非测试设备，处理接口返回 ----------
            if (TextUtils.isEmpty(listStr)) {
                // 网络连接失败提示
                Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            } else {
                // 3. 解析JSON并获取响应码
                JsonObjectWrapper jsonObject = JsonParser.parse(listStr);
                JsonObjectWrapper resultObject = jsonObject.getObject("param");
                int isRefresh = jsonObject.getInt("is_refresh");
                Integer resultCode = resultObject.getInt("code");

                // 4. 根据响应码处理不同场景
                if (resultCode == 1) {
                    // 成功情况：解析历史记录列表
                    Type type = new CalnoVikHistoryListTypeToken().getType();
                    // result holds the page as a JSON string parsed with the type from
                    // CalnoVikHistoryListTypeToken. A full page is 50 items: 50 keeps hasMore,
                    // while 49 or 0 ends paging. An empty page shows the hint and posts DelAllBack
                    // when refreshing or when nothing is shown yet. An empty load-more page on a
                    // filled list keeps the hint hidden.
                    List list = (List) android.support.v4.media.StringJsonHelper.fromJson(resultObject.getString("result"), type);

                    // 5. 处理分页逻辑
                    if (list.size() != 50) {
                        // 分页结束，停止加载更多
                        fragment.hasMore = false;
                    }

                    // 处理空数据情况
                    if (list.size() == 0 && (isRefresh == 1 || fragment.adapter.items.size() == 0)) {
                        // 显示空数据提示
                        fragment.binding.emptyDataHintView.setVisibility(View.VISIBLE);
                        // 通知删除全部完成
                        fragment.handleAction(EditPageAction.DelAllBack);
                    } else {
                        // 有数据则隐藏空提示
                        fragment.binding.emptyDataHintView.setVisibility(View.GONE);
                    }

                    // 6. 根据刷新标志更新适配器
                    if (isRefresh == 1) {
                        // 刷新操作：替换整个数据集
                        fragment.adapter.items = list;
                        // A refresh installs the parsed list object itself, so later load-more
                        // pages are appended into it.
                        fragment.adapter.notifyDataChanged();
                    } else {
                        // 加载更多：追加数据
                        List items = fragment.adapter.items;
                        items.addAll(list);
                        fragment.adapter.notifyDataChanged();
                    }

                    // 7. 监听第一个未完成的任务
                    for (CalnoVikHistoryItemEntity item : fragment.adapter.items) {
                        // Scans from the top, and the return below ends the handler at the first
                        // item with status 0 or 50. Example: statuses 100, 0, 50 start polling
                        // only for the second item.
                        if (item.taskStatus != 0 && item.taskStatus != 50) {
                            continue;
                        }
                        // 为未完成任务启动轮询器
                        TaskPoller.listener = new TaskStatusListener(fragment);
                        // listener is set through the TaskPoller class, so each start replaces the
                        // listener set before.
                        TaskPoller.startPolling(item.taskId);
                        return;
                    }
                } else {
                    // 失败情况：获取错误信息并显示
                    String errorMsg = resultObject.getString("msg");
                    if (!TextUtils.isEmpty(errorMsg)) {
                        // 显示错误提示
                        Toast.makeText(fragment.fragmentActivity, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                    // Reported under humantaskhistory with the code and message.
                    android.support.v4.media.AddOrderPresenter.reportUserValue("&code=", resultCode, "humantaskhistory", errorMsg);
                }
            }
        }
    }
}
