/*
 * Upload callback for one chat picture, identified by its local path. On success it records the
 * returned URL on matching picture items and then sends the pending message, all on the fragment's
 * handler. On failure it shows a toast on the current activity's UI thread.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.util.Log;

import com.tormetra.baselib.entities.ChatPicEntity;

import app.AppLifecycleManager;
import upload.UploadCallback;

public final class PicUploadListener implements UploadCallback {
    public final AiChatFragment2 fragment;
    public final String picPath;

    public PicUploadListener(AiChatFragment2 fragment, String picPath) {
        this.fragment = fragment;
        this.picPath = picPath;
    }

    @Override
    public final void onUploadSuccess(String url, boolean isVideo) {
        Log.e("createPicture", "上传 OSS 成功：" + url);
        fragment.handler.post(new Runnable() {
            @Override
            public final void run() {
                // Items are matched by local path, so every non-door item with that path gets the
                // URL. Items flagged isUploadDoor are skipped before their path is read.
                for (ChatPicEntity e : fragment.picAdapter.items) {
                    if (e.isUploadDoor) continue;
                    if (e.picPath.equals(picPath)) {
                        e.picUrl = url;
                    }
                }
                // The pending message is sent even when no item matched the path.
                fragment.sendPendingMessage();
            }
        });
    }

    @Override
    public final void onUploadFailure() {
        Log.e("createPicture", "上传 OSS 失败：");
        // On failure no item is changed, so the pictures keep no URL.
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                androidx.appcompat.widget.AppInit.showToast("图片发送失败，请稍后重试", 0);
            }
        });
    }
}
