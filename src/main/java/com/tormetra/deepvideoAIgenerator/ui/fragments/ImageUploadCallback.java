/*
 * Handles the result of uploading a chat image. On failure it shows a toast on the current
 * activity's UI thread. On success it writes the returned URL into every matching picture in the
 * fragment's picture adapter and then sends the pending message.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import upload.UploadCallback;
import android.util.Log;

import androidx.appcompat.widget.AppInit;

import com.tormetra.baselib.entities.ChatPicEntity;
import app.AppContextHolder;

public final class ImageUploadCallback implements UploadCallback {
    public final ChatFragment2 fragment;
    public final String picPath;

    public ImageUploadCallback(ChatFragment2 fragment, String picPath) {
        this.fragment = fragment;
        this.picPath = picPath;
    }

    @Override
    public final void onUploadFailure() {
        Log.e("createPicture", "上传 OSS 失败：");
        AppContextHolder.AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() { AppInit.showToast("图片发送失败，请稍后重试", 0); }
        });
    }

    @Override
    public final void onUploadSuccess(final String url, boolean preserve) {
        Log.e("createPicture", "上传 OSS 成功：" + url);
        fragment.handler.post(new Runnable() {
            @Override
            public final void run() {
                for (ChatPicEntity pic : fragment.picAdapter.items) {
                    // Pictures are matched by local path; upload-door entries are skipped, and
                    // every other entry with the same path gets the URL.
                    if (!pic.isUploadDoor && pic.picPath.equals(picPath)) {
                        pic.picUrl = url;
                    }
                }
                // Runs after the URLs are stored, so the pending message can use them.
                fragment.sendPendingMessage();
            }
        });
    }
}
