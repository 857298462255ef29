/*
 * Callback for the template list request. Every outcome becomes a code, a message and a non-null
 * list, posted through the manager's main-looper handler to the list view.
 */
package com.tormetra.libimitation.mgr;

import com.google.gson.reflect.TypeToken;
import com.tormetra.libimitation.entities.AiImitationListEntity;
import com.tormetra.libimitation.widgets.AiImitationListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import json.JsonObjectWrapper;
import json.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 动作模版列表（listactiontemplate）的应答：在主线程交给列表的 onImitationListResult；
 * 没有模版时交空列表。
 */
public final class ListTemplateCallback implements Callback {
    public final ImitationManager manager;
    public final AiImitationListView listView;

    public ListTemplateCallback(ImitationManager manager, AiImitationListView listView) {
        this.manager = manager;
        this.listView = listView;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure gives code 0 and a new empty list, so the receiver needs no null
        // check.
        manager.handler.post(() -> listView.onImitationListResult(0, "网络环境异常，请检查后重试", new ArrayList<>()));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        JsonObjectWrapper json = ImitationManager.readJson(response);
        if (json == null) {
            manager.handler.post(() -> listView.onImitationListResult(0, "服务器异常，请稍后重试", new ArrayList<>()));
            return;
        }
        // Read only after readJson returned an object, so the lookups below run on a parsed reply.
        int code = json.getInt("code");
        String msg = json.getString("msg");
        List<AiImitationListEntity> list = null;
        // Only code 1 parses result. The anonymous TypeToken keeps the List<AiImitationListEntity>
        // element type at runtime, so Gson builds entities rather than generic maps.
        if (code == 1) {
            list = JsonParser.fromJson(json.getString("result"), new TypeToken<List<AiImitationListEntity>>() {
            }.getType());
        }
        // A null list, from any code other than 1 or from a parse that gave null, becomes empty.
        // So code 1 with no templates reaches the list as success with zero items.
        List<AiImitationListEntity> templates = list != null ? list : new ArrayList<>();
        manager.handler.post(() -> listView.onImitationListResult(code, msg, templates));
    }
}
