/*
 * Handles the result of uploading a chat document. On failure it hides the fragment's loading
 * state and shows a toast on the current activity's UI thread. On success it stores the returned
 * URL on the file entity and submits that URL for document auditing through DocAuditManager2.
 * DocAuditCommitCallback handles the reply to that submission.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import upload.UploadCallback;
import android.util.Log;
import android.widget.Toast;

import com.tormetra.baselib.entities.ChatFileEntity;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.deepvideoAIgenerator.manage.DocAuditCommitCallback;
import com.tormetra.deepvideoAIgenerator.manage.DocAuditManager2;
import app.AppContextHolder;

public final class DocAuditUploadCallback implements UploadCallback {
    public final AiChatFragment2 fragment;
    public final ChatFileEntity file;

    public DocAuditUploadCallback(AiChatFragment2 fragment, ChatFileEntity file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public final void onUploadFailure() {
        Log.e("createPicture", "上传 OSS 失败：");
        // hideLoading and the toast touch views, so they run on the UI thread of the current
        // activity.
        AppContextHolder.AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.hideLoading();
                Toast.makeText(AppContextHolder.AppLifecycleManager.getCurrentActivity(), "文件发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public final void onUploadSuccess(final String url, boolean preserve) {
        ChatFileEntity item = file;
        Log.e("createPicture", "上传 OSS 成功：" + url);
        // The URL update and the request are posted to the fragment's handler, so they run on that
        // handler's thread in order.
        fragment.handler.post(new Runnable() {
            @Override
            public final void run() {
                item.fileUrl = url;
                // The manager is created lazily as a single shared instance and reused for later
                // uploads.
                if (DocAuditManager2.instance == null) DocAuditManager2.instance = new DocAuditManager2();
                DocAuditManager2 mgr = DocAuditManager2.instance;
                // The manager's file is replaced by this upload's entity, so it points at the most
                // recently uploaded document.
                ChatFileEntity entity = mgr.file = item;
                // The form carries appCode, the encrypted default parameters and docUrl, which is
                // the URL stored just above.
                DataService.postEnqueue("https://app.example/papp/doc_audit_commit",
                        android.support.v4.media.FormBodyHelper.buildFormBody(
                                "appCode", "YOUR_APP_CODE",
                                "acsparam", AttributionManager.encryptDefaultParams()
                        )
                                .add("docUrl", entity.fileUrl)
                                .build(),
                        new DocAuditCommitCallback(mgr));
            }
        });
    }
}
