/*
 * OkHttp callback for a template delete request. Both outcomes are reduced to a code and a
 * message, and both hide the activity's loading before the list gets the result.
 */
package com.tormetra.libimitation.mgr;

import com.tormetra.libimitation.widgets.AiImitationListView;

import java.io.IOException;

import json.JsonObjectWrapper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 删除动作模版（delactiontemplate）的应答：在主线程交给列表的 onDeletedResult；isClearImitation
 * 表示删的是选中的模版，原样交回。
 */
public final class DeleteTemplateCallback implements Callback {
    public final AiImitationListView listView;
    public final boolean isClearImitation;

    public DeleteTemplateCallback(AiImitationListView listView, boolean isClearImitation) {
        this.listView = listView;
        this.isClearImitation = isClearImitation;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // View.post runs the block on the UI thread. A network failure is reported as code 0.
        listView.post(() -> {
            listView.activity.hideLoading();
            listView.onDeletedResult(0, "网络环境异常，请检查后重试", isClearImitation);
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        JsonObjectWrapper json = ImitationManager.readJson(response);
        // A null from readJson (no body, an empty body or a failed read) becomes code 0 with a
        // server-error message. Otherwise code and msg come from the reply.
        int code = json != null ? json.getInt("code") : 0;
        String msg = json != null ? json.getString("msg") : "服务器异常，请稍后重试";
        listView.post(() -> {
            listView.activity.hideLoading();
            listView.onDeletedResult(code, msg, isClearImitation);
        });
    }
}
