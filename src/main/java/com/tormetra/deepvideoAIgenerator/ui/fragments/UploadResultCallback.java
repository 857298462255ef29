/*
 * Handles the result of uploading a chat file. On failure it logs, then hides the fragment's
 * loading and shows a short toast on the current activity's UI thread. On success it logs the url.
 * Then, on the fragment's handler, it stores the url on the file and creates the shared
 * DocAuditManager if needed. It hands the manager the file and posts a form request for a document
 * audit, with DocAuditCommitCallback2 handling the reply.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.util.Log;
import android.widget.Toast;

import app.AppLifecycleManager;
import com.tormetra.baselib.entities.ChatFileEntity;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.deepvideoAIgenerator.manage.DocAuditCommitCallback2;
import com.tormetra.deepvideoAIgenerator.manage.DocAuditManager;
import upload.UploadCallback;

/**
 * 上传文件到OSS完成回调
 */
public final class UploadResultCallback implements UploadCallback {
    public final ChatFragment2 fragment;
    public final ChatFileEntity file;

    public UploadResultCallback(ChatFragment2 fragment, ChatFileEntity file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onUploadFailure() {
        Log.e("createPicture", "上传 OSS 失败：");
        // The current activity is looked up twice, once to run on its UI thread and once as the
        // toast context.
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.hideLoading();
                Toast.makeText(AppLifecycleManager.getCurrentActivity(), "文件发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onUploadSuccess(final String url, boolean flag) {
        Log.e("createPicture", "上传 OSS 成功：" + url);
        // The url is written to the file, and the audit sent, from the fragment's handler, not
        // from this callback.
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                file.fileUrl = url;
                // The shared manager is created on first use; the check and the set both run on
                // the fragment's handler.
                if (DocAuditManager.instance == null) {
                    DocAuditManager.instance = new DocAuditManager();
                }
                DocAuditManager manager = DocAuditManager.instance;
                // entity is the same object as file, so its fileUrl is the url set above; the form
                // sends appCode, the acs parameter from AttributionManager and that url as docUrl.
                ChatFileEntity entity = manager.chatFile = file;
                // 提交文档审核
                DataService.postEnqueue("https://app.example/papp/doc_audit_commit",
                        android.support.v4.media.FormBodyHelper.buildFormBody("appCode", "YOUR_APP_CODE", "acsparam",
                        AttributionManager.getAcsParam()).add("docUrl", entity.fileUrl).build(),
                        new DocAuditCommitCallback2(manager));
            }
        });
    }
}
