/*
 * Holds the state shared by one document audit poll: the chat file whose result fields get
 * written, the listener told of the outcome, and a main-thread handler.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.tormetra.baselib.entities.ChatFileEntity;
import com.tormetra.baselib.net.DataService;

import okhttp3.FormBody;

public final class DocAuditManager {
    public static DocAuditManager instance;
    public AuditListener listener;
    public ChatFileEntity chatFile;
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            //轮询审核结果
            if (msg.what == 8271051) {
                // Each message with this what code posts one more result query for the taskId in
                // msg.obj. DocAuditResultCallback sends these one second apart and clears them
                // once the audit ends.
                String taskId = msg.obj.toString();
                DataService.postEnqueue("https://service.example/papp/doc_audit_result",
                        new FormBody.Builder().add("taskId", taskId).build(), new DocAuditResultCallback(DocAuditManager.this, taskId));
            }
        }
    };

    public interface AuditListener {
    }
}
