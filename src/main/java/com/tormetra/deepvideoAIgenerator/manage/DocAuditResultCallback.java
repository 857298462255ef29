/*
 * Processes one poll of the document audit result and writes the outcome onto the manager's chat
 * file. passStatus 0 means pending and schedules another query one second later through the
 * manager's handler. Pass, rejection, an error reply or a network failure each end polling: they
 * clear the handler's queue, set isCheck and an against value, then post a task to the fragment
 * activity's UI thread. A pass posts ChatFileDetailTask; the other endings post ApologyAnswerTask.
 * The manager's chatFile must be set before any reply arrives.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppInit;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ApologyAnswerTask;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ChatFileDetailTask;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ChatFragment2;

import java.io.IOException;

import json.JsonObjectWrapper;
import json.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 获取文档审核结果
 */
public final class DocAuditResultCallback implements Callback {
    public final DocAuditManager docAuditManager;
    public final String taskId;

    public DocAuditResultCallback(DocAuditManager docAuditManager, String taskId) {
        this.docAuditManager = docAuditManager;
        this.taskId = taskId;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // 网络请求失败
        docAuditManager.chatFile.against = 2;
        docAuditManager.chatFile.isCheck = true;
        if (docAuditManager.handler != null) {
            // removeCallbacksAndMessages(null) drops every queued message, so no pending poll
            // fires after the result is final.
            docAuditManager.handler.removeCallbacksAndMessages(null);
        }
        if (docAuditManager.listener != null) {
            // The listener is cast to ChatFragment2, so only that fragment type may be registered.
            ChatFragment2 fragment2 = (ChatFragment2) docAuditManager.listener;
            fragment2.fragmentActivity.runOnUiThread(new ApologyAnswerTask(fragment2, docAuditManager.chatFile));
        }
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        // 获取响应内容
        JsonObjectWrapper json = JsonParser.parse(response.body().string());
        if (PlaybackStats.toInt(json.getInt("code")) == 1) {
            int passStatus = PlaybackStats.toInt(json.getObject("result").getInt("passStatus"));
            // A passStatus other than 0, 1 or 2 changes nothing and queues no further poll, so
            // polling stops with isCheck unchanged.
            if (passStatus == 0) {
                //发到队列继续轮询
                if (docAuditManager.handler != null) {
                    // If the handler is null, no retry is queued and polling stops here.
                    Message msg = new Message();
                    msg.what = 8271051;
                    msg.obj = taskId;
                    docAuditManager.handler.sendMessageDelayed(msg, 1000);
                }
            } else if (passStatus == 1) {
                docAuditManager.chatFile.against = 0;
                docAuditManager.chatFile.isCheck = true;
                if (docAuditManager.handler != null) {
                    docAuditManager.handler.removeCallbacksAndMessages(null);
                }
                if (docAuditManager.listener != null) {
                    ChatFragment2 fragment2 = (ChatFragment2) docAuditManager.listener;
                    fragment2.fragmentActivity.runOnUiThread(new ChatFileDetailTask(fragment2, docAuditManager.chatFile));
                }
            } else if (passStatus == 2) {
                docAuditManager.chatFile.against = 1;
                docAuditManager.chatFile.isCheck = true;
                if (docAuditManager.handler != null) {
                    docAuditManager.handler.removeCallbacksAndMessages(null);
                }
                if (docAuditManager.listener != null) {
                    ChatFragment2 fragment2 = (ChatFragment2) docAuditManager.listener;
                    fragment2.fragmentActivity.runOnUiThread(new ApologyAnswerTask(fragment2, docAuditManager.chatFile));
                }
            }
        } else {
            String msg = json.getString("msg");
            UserManage.reportRequestError("doc_audit_result", msg);
            if (!TextUtils.isEmpty(msg)) {
                AppInit.showToast(msg, 0);
            }
            docAuditManager.chatFile.against = 2;
            docAuditManager.chatFile.isCheck = true;
            if (docAuditManager.handler != null) {
                docAuditManager.handler.removeCallbacksAndMessages(null);
            }
            if (docAuditManager.listener != null) {
                ChatFragment2 fragment2 = (ChatFragment2) docAuditManager.listener;
                fragment2.fragmentActivity.runOnUiThread(new ApologyAnswerTask(fragment2, docAuditManager.chatFile));
            }
        }
    }
}
