/*
 * Shows a toast saying that retrying is not possible while a video is still being made.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

public final class ProcessingToastRunnable implements Runnable {

    @Override
    public final void run() {
        androidx.appcompat.widget.AppInit.showToast("有在制作中的视频,无法进行重试", 0);
    }
}
