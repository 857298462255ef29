/*
 * Applies a history page reply to DallaVoHistoryFragment. It marks loading done, shows a toast on
 * failure, and stores the next-page flag in loadEnabled. It then sets the empty hint, merges the
 * page into the adapter, starts polling one unfinished task and calls onLoadSuccess. The
 * loadEnabled and dataLoaded flags it writes are the ones the scroll paging reads.
 */
package com.tormetra.libaiperson.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.DallaVoHistoryItemEntity;
import com.tormetra.libaiperson.manager.VideoTaskManager;

import java.util.ArrayList;
import java.util.List;

import ai.person.adapter.HistoryAdapter;
import json.JsonObjectWrapper;
import json.JsonParser;

/**
 * A page of the digital-human history arrived (humantaskhistory, wrapped as param and is_refresh).
 * is_refresh 1 replaces the list, any other value appends the page. The first task still queued
 * or generating (status 0 or 50) is polled through VideoTaskManager.
 */
public final class PhotoViewListener implements Observer<String> {
    public final DallaVoHistoryFragment fragment;

    public PhotoViewListener(DallaVoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(String response) {
        DallaVoHistoryFragment $this = fragment;
        // dataLoaded is set before any check, so a failed or empty reply still lets the next
        // scroll request a page.
        $this.dataLoaded = true;
        if (TextUtils.isEmpty(response)) {
            Toast.makeText($this.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObjectWrapper json = JsonParser.parse(response);
        JsonObjectWrapper param = json.getObject("param");
        // is_refresh sits at the top level beside param, not inside it.
        Integer refresh = json.getInteger("is_refresh");
        Integer code = param.getInteger("code");
        // A missing code counts as failure; returning here leaves the list, the empty hint and
        // loadEnabled unchanged.
        if (code == null || code != 1) {
            String msg = param.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText($this.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        JsonObjectWrapper result = param.getObject("result");
        $this.loadEnabled = result.getBoolean("next");
        List<DallaVoHistoryItemEntity> entities = JsonParser.fromJson(result.getString("list"),
                new TypeToken<List<DallaVoHistoryItemEntity>>() {
                }.getType());
        // A null parse result becomes an empty page, so the steps below never see null.
        if (entities == null) {
            entities = new ArrayList<>();
        }
        HistoryAdapter adapter = $this.adapter;
        // An empty refresh page always shows the hint. An empty appended page shows it only if
        // nothing was loaded: with 10 items already shown, the hint stays hidden.
        boolean empty = entities.isEmpty() && (refresh != null && refresh == 1 || adapter.items.isEmpty());
        $this.binding.emptyDataHintView.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (refresh != null && refresh == 1) {
            adapter.setData(entities);
        } else {
            adapter.items.addAll(entities);
            adapter.notifyDataChanged();
        }
        // The scan covers the whole merged list, not just the new page, and starts only the first
        // match. taskListener is set before queryTask so that results reach this fragment.
        for (DallaVoHistoryItemEntity entity : adapter.items) {
            if (entity.taskStatus == 0 || entity.taskStatus == 50) {
                VideoTaskManager.taskListener = new TaskQueryListener($this);
                VideoTaskManager.queryTask(entity.taskId);
                break;
            }
        }
        $this.onLoadSuccess();
    }
}
