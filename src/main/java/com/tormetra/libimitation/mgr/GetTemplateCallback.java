/*
 * Callback for one template's status request. Every outcome becomes a status code, an entity or
 * null, and a message, delivered to the list view through the manager's main-looper handler.
 */
package com.tormetra.libimitation.mgr;

import com.tormetra.libimitation.entities.AiImitationListEntity;
import com.tormetra.libimitation.widgets.AiImitationListView;

import java.io.IOException;

import json.JsonObjectWrapper;
import json.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 一个动作模版当前状态（getactiontemplate）的应答：在主线程交给列表的 onTemplateResult；
 * 没有模版内容的成功应答按失败交回。
 */
public final class GetTemplateCallback implements Callback {
    public final ImitationManager manager;
    public final AiImitationListView listView;

    public GetTemplateCallback(ImitationManager manager, AiImitationListView listView) {
        this.manager = manager;
        this.listView = listView;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure gives status 0 and no entity.
        manager.handler.post(() -> listView.onTemplateResult(0, null, "网络环境异常，请检查后重试"));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        JsonObjectWrapper json = ImitationManager.readJson(response);
        if (json == null) {
            manager.handler.post(() -> listView.onTemplateResult(0, null, "服务器异常，请稍后重试"));
            return;
        }
        int code = json.getInt("code");
        String msg = json.getString("msg");
        // The result field is parsed only when code is 1. Any other code passes the reply's own
        // code and message with a null entity.
        AiImitationListEntity entity = code == 1 ? JsonParser.fromJson(AiImitationListEntity.class, json.getString("result")) : null;
        // Example: code 1 whose result parses to null gives status 0, so the list never sees
        // success without an entity. Code 1 with an entity stays 1.
        int status = code == 1 && entity == null ? 0 : code;
        manager.handler.post(() -> listView.onTemplateResult(status, entity, msg));
    }
}
