/*
 * Shows a toast saying a retry cannot run while a video is still being made.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

/**
 * 视频生成中重试提示
 */
public final class RetryToastRunnable implements Runnable {
    @Override
    public final void run() {
        androidx.appcompat.widget.AppInit.showToast("有在制作中的视频,无法进行重试", 0);
    }
}
