/*
 * Handles the server reply to a document audit submission. A code of 1 with a non-empty taskId
 * starts the first result query, using a DocAuditResultCallback bound to the same DocAuditManager.
 * Any other reply is reported as a request error, and its message, if present, is shown as a
 * toast. A network failure does nothing.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import android.text.TextUtils;

import androidx.annotation.NonNull;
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

/**
 * 提交文档审核的回调，成功后查询审核结果
 */
public final class DocAuditCommitCallback2 implements Callback {
    public final DocAuditManager docAuditManager;

    public DocAuditCommitCallback2(DocAuditManager docAuditManager) {
        this.docAuditManager = docAuditManager;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // 网络请求失败
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        // 获取响应内容
        JsonObjectWrapper json = JsonParser.parse(response.body().string());
        // The code is converted through PlaybackStats.toInt before it is compared with 1, the
        // success value.
        if (PlaybackStats.toInt(json.getInt("code")) == 1) {
            JsonObjectWrapper wrapObject = json.getObject("result");
            String taskId = wrapObject.getString("taskId");
            // An empty taskId cannot be polled, so it is reported under the same request tag
            // instead.
            if (!TextUtils.isEmpty(taskId)) {
                //根据id，查询审核结果
                FormBody postForm = new FormBody.Builder().add("taskId", taskId).build();
                // Polling goes on from DocAuditResultCallback, which requeues itself through the
                // manager's handler while the audit is pending.
                DataService.postEnqueue("https://service.example/papp/doc_audit_result", postForm, new DocAuditResultCallback(docAuditManager, taskId));
            } else {
                UserManage.reportRequestError("doc_audit_commit", "taskId为空");
            }
        } else {
            String msg = json.getString("msg");
            UserManage.reportRequestError("doc_audit_commit", msg);
            if (!TextUtils.isEmpty(msg)) {
                AppInit.showToast(msg, 0);
            }
        }
    }
}
