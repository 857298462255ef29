/*
 * Turns main-looper messages into audit-result requests: a message with the expected what code
 * carries a task id in obj, which is posted as the taskId form field, and the reply goes to a
 * DocAuditCallback holding this manager and that id.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tormetra.baselib.entities.ChatFileEntity;
import com.tormetra.baselib.net.DataService;

import okhttp3.FormBody;

public final class DocAuditManager2 {
    public static DocAuditManager2 instance;

    public AuditListener listener;

    // Queries the document audit result for the task id carried by the message.
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 8271051) {
                // obj must be set, since its string form becomes the id sent and kept by the
                // callback.
                String taskId = msg.obj.toString();
                DataService.postEnqueue("https://api.example/papp/doc_audit_result", new FormBody.Builder()
                        .add("taskId", taskId).build(), new DocAuditCallback(DocAuditManager2.this, taskId));
            }
        }
    };

    public ChatFileEntity file;

    public interface AuditListener {
    }
}
