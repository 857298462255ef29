/*
 * Applies a history list page from the view model to the fragment. It updates hasMore and the
 * empty hint, then replaces or appends the adapter items depending on the isRefresh flag. After
 * that it starts polling the first unfinished task in the merged list through MediaTaskHelper. A
 * failing code gives a toast and is reported with its code and message.
 */
package com.tormetra.libaipicmosaic.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.libaipicmosaic.entities.AiPicMosaicHistoryEntity;

import java.lang.reflect.Type;
import java.util.List;

import history.HistoryAdapter;

import json.JsonObjectWrapper;
import json.JsonParser;

import app.ai.model.EditPageAction;

import task.MediaTaskHelper;

public final class HistoryListObserver implements Observer {

    public final com.tormetra.libaipicmosaic.fragment.AiPicMosaicHistoryFragment fragment;

    public HistoryListObserver(com.tormetra.libaipicmosaic.fragment.AiPicMosaicHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        final com.tormetra.libaipicmosaic.fragment.AiPicMosaicHistoryFragment $this = fragment;
        String response = (String) o;
        // Cleared before any early return, so a failed or empty response does not block later page
        // loads.
        $this.isLoading = false;
        if (TextUtils.isEmpty(response)) {
            Toast.makeText($this.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObjectWrapper json = JsonParser.parse(response);
        JsonObjectWrapper param = json.getObject("responseParam");
        int refresh = json.getInteger("isRefresh");
        Integer code = param.getInteger("code");
        if (code == 1) {
            JsonObjectWrapper result = param.getObject("result");
            String listString = result.getString("list");
            $this.hasMore = result.getBoolean("next");
            // The type token lets the JSON helper build a typed List of history entities from the
            // "list" string.
            Type type = new com.tormetra.libaipicmosaic.fragment.MosaicHistoryListTypeToken().getType();
            List<AiPicMosaicHistoryEntity> entities = (List<AiPicMosaicHistoryEntity>) android.support.v4.media.StringJsonHelper.fromJson(listString, type);
            // This runs before the items are replaced or appended. The empty view shows only when
            // the new page is empty and it either replaces the list or the current list is empty.
            if (entities.size() == 0 && (refresh == 1 || $this.adapter.items.size() == 0)) {
                ((LinearLayout) $this.binding.secondView).setVisibility(View.VISIBLE);
                $this.dispatchEvent(EditPageAction.DelAllBack);
            } else {
                ((LinearLayout) $this.binding.secondView).setVisibility(View.GONE);
            }
            // A refresh replaces the items with the parsed list; any other page is appended to the
            // current items.
            if (refresh == 1) {
                HistoryAdapter adapter = $this.adapter;
                adapter.items = entities;
                $this.adapter.notifyDataChanged();
            } else {
                HistoryAdapter adapter = $this.adapter;
                adapter.items.addAll(entities);
                adapter.refreshList();
            }
            // Scans the merged list, and the first task with taskStatus 0 or 50 gets a new
            // TaskEventCallback set as MediaTaskHelper's static listener. Each call replaces the
            // listener set before it.
            for (AiPicMosaicHistoryEntity entity : $this.adapter.items) {
                int status = entity.taskStatus;
                if (status == 0 || status == 50) {
                    // Poll the first unfinished task
                    MediaTaskHelper.listener = new com.tormetra.libaipicmosaic.fragment.TaskEventCallback($this);
                    MediaTaskHelper.pollTask(entity.taskId);
                    break;
                }
            }
        } else {
            String msg = param.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText($this.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
            }
            // The failing code and message are reported under the "mosaictaskhistory" tag.
            android.support.v4.media.AddOrderPresenter.reportUserValue("&code=", code, "mosaictaskhistory", msg);
        }
    }
}
