/*
 * Handles the reply to a document-audit commit request. On code 1 with a task id, it posts that id
 * to the audit-result endpoint right away and hands the reply to a DocAuditCallback built from the
 * same DocAuditManager2. Otherwise it reports the error and may toast the server message.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import android.text.TextUtils;

import androidx.appcompat.widget.AppInit;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.PlaybackStats;

import java.io.IOException;

import json.JsonObjectWrapper;
import json.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public final class DocAuditCommitCallback implements Callback {

    public final DocAuditManager2 callback;

    public DocAuditCommitCallback(DocAuditManager2 callback) {
        this.callback = callback;
    }

    public final void onResponse(Call call, Response response) throws IOException {
        String string = response.body().string();
        JsonObjectWrapper hps = JsonParser.parse(string);
        Integer code = hps.getInt("code");
        int i = PlaybackStats.toInt(code);
        // Any converted code other than 1 takes the failure branch.
        if (i != 1) {
            String msg = hps.getString("msg");
            UserManage.reportRequestError("doc_audit_commit", msg);
            // The error is reported even when msg is empty; only the toast depends on it.
            if (!TextUtils.isEmpty(msg)) {
                AppInit.showToast(msg, 0);
            }

        } else {
            JsonObjectWrapper object = hps.getObject("result");
            String taskId = object.getString("taskId");
            if (!TextUtils.isEmpty(taskId)) {
                DocAuditManager2 callback = this.callback;
                // getClass() is called only so that a missing manager throws NullPointerException
                // before any request is sent.
                callback.getClass();

                String url = "https://api.service.example/papp/doc_audit_result";

                FormBody.Builder builder = new FormBody.Builder();

                builder.add("taskId", taskId);

                DocAuditCallback auditCallback = new DocAuditCallback(callback, taskId);

                DataService.postEnqueue(url, builder.build(), auditCallback);
            } else {
                // A success reply without a taskId is reported, but it sends no follow-up request
                // and shows no toast.
                UserManage.reportRequestError("doc_audit_commit", "taskId为空");
            }
        }
    }

    public final void onFailure(Call call, IOException iOException) {

    }
}
