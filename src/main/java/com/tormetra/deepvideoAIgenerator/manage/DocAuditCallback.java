/*
 * Handles the HTTP reply of a document audit query and either moves the ChatFileEntity held by
 * DocAuditManager2 to a final state or schedules another query. A network failure, a reply code
 * other than 1, and passStatus 2 each mark the file as checked with a failure value, cancel the
 * manager's pending handler messages and post NoAnswerRunnable to the UI. passStatus 1 marks the
 * file as passed and posts ChatFileDetailRunnable instead. passStatus 0 leaves the file unchecked
 * and posts a delayed message carrying the same payload to the manager's handler, so polling goes
 * on through that handler.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import json.JsonHelper;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.widget.AppInit;

import com.tormetra.baselib.entities.ChatFileEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiChatFragment2;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ChatFileDetailRunnable;
import com.tormetra.deepvideoAIgenerator.ui.fragments.NoAnswerRunnable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class DocAuditCallback implements Callback {
    public final DocAuditManager2 auditTask;
    public final String payload;

    public DocAuditCallback(DocAuditManager2 manager, String payload) {
        this.auditTask = manager;
        this.payload = payload;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        DocAuditManager2 manager = this.auditTask;
        ChatFileEntity entity = manager.file;
        // The value 2 marks a failed check here and for error replies; the branches below use 0
        // for passed and 1 for rejected.
        entity.against = 2;
        entity.isCheck = true;

        Handler handler = manager.handler;
        if (handler != null) {
            // Dropping every pending message removes any queued delayed poll, so no further query
            // fires after a final outcome.
            handler.removeCallbacksAndMessages(null);
        }

        DocAuditManager2 manager1 = this.auditTask;
        DocAuditManager2.AuditListener listener = manager1.listener;
        if (listener != null) {
            ChatFileEntity entity1 = manager1.file;
            // The listener is assumed to be an AiChatFragment2, whose activity runs the UI update.
            AiChatFragment2 fragment = (AiChatFragment2) listener;
            // OkHttp delivers callbacks on a background thread, so the fragment update is posted
            // to the UI thread.
            fragment.fragmentActivity.runOnUiThread(new NoAnswerRunnable(fragment, entity1));
        }
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        JsonHelper.JsonObjectWrapper wrapper = JsonHelper.JsonParser.parse(response.body().string());

        // Any reply code other than 1 is reported, shown as a toast when a message is present, and
        // then handled exactly like a network failure.
        if (PlaybackStats.toInt(wrapper.getInteger("code")) != 1) {
            String msg = wrapper.getString("msg");
            UserManage.reportRequestError("doc_audit_result", msg);
            if (!TextUtils.isEmpty(msg)) {
                AppInit.showToast(msg, 0);
            }
            DocAuditManager2 manager = this.auditTask;
            ChatFileEntity entity = manager.file;
            entity.against = 2;
            entity.isCheck = true;

            Handler handler = manager.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }

            DocAuditManager2 manager1 = this.auditTask;
            DocAuditManager2.AuditListener listener = manager1.listener;
            if (listener != null) {
                ChatFileEntity entity1 = manager1.file;
                AiChatFragment2 fragment = (AiChatFragment2) listener;
                fragment.fragmentActivity.runOnUiThread(new NoAnswerRunnable(fragment, entity1));
            }
            return;
        }

        // A passStatus other than 0, 1 or 2 changes nothing and posts no new query.
        int passStatus = PlaybackStats.toInt(wrapper.getObject("result").getInteger("passStatus"));
        if (passStatus == 0) {
            // 未检查完成，延迟查询
            DocAuditManager2 manager = this.auditTask;
            String payload = this.payload;
            // Without a handler no follow-up query is scheduled, and the file stays unchecked.
            if (manager.handler != null) {
                Message message = new Message();
                message.what = 8271051;
                message.obj = payload;
                // The message is tagged with a fixed what code and carries the original payload.
                // It is delivered one second later.
                manager.handler.sendMessageDelayed(message, 1000L);
            }
        } else if (passStatus == 1) {
            // 审核通过
            DocAuditManager2 manager = this.auditTask;
            ChatFileEntity entity = manager.file;
            entity.against = 0;
            entity.isCheck = true;

            Handler handler = manager.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }

            DocAuditManager2 manager1 = this.auditTask;
            DocAuditManager2.AuditListener listener = manager1.listener;
            if (listener != null) {
                ChatFileEntity entity1 = manager1.file;
                AiChatFragment2 fragment = (AiChatFragment2) listener;
                fragment.fragmentActivity.runOnUiThread(new ChatFileDetailRunnable(fragment, entity1));
            }
        } else if (passStatus == 2) {
            // 审核未通过
            DocAuditManager2 manager = this.auditTask;
            ChatFileEntity entity = manager.file;
            entity.against = 1;
            entity.isCheck = true;

            Handler handler = manager.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }

            DocAuditManager2 manager1 = this.auditTask;
            DocAuditManager2.AuditListener listener = manager1.listener;
            if (listener != null) {
                ChatFileEntity entity1 = manager1.file;
                AiChatFragment2 fragment = (AiChatFragment2) listener;
                fragment.fragmentActivity.runOnUiThread(new NoAnswerRunnable(fragment, entity1));
            }
        }
    }
}
