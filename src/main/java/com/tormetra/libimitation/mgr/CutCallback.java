/*
 * Sits between the trim step and the upload in ImitationManager. The success branch runs on
 * whatever thread the trim reports on.
 */
package com.tormetra.libimitation.mgr;

import android.text.TextUtils;

import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.utils.FileUtils;

/**
 * 模仿视频裁到 15 秒的结果：裁好的文件代替选中的视频去上传；裁剪失败时结束加载并提示。
 */
public final class CutCallback implements FileUtils.FileCallback {
    public final ImitationManager manager;
    public final LocalPictureVideoResult videoResult;

    public CutCallback(ImitationManager manager, LocalPictureVideoResult videoResult) {
        this.manager = manager;
        this.videoResult = videoResult;
    }

    @Override
    public void onFinished(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            // Code 0 makes onSubmitResult hide loading and show this message. It is posted so that
            // work happens on the main thread.
            manager.handler.post(() -> manager.onSubmitResult(0, "视频裁剪失败，请稍后重试"));
            return;
        }
        // The selection result now names the trimmed file. processVideo only enqueues the upload,
        // so calling it here does not block.
        videoResult.filePath = filePath;
        manager.processVideo(filePath);
    }
}
