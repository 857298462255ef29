/*
 * Runnable that shows a short toast saying retry is refused because a video is still being made.
 */
package com.tormetra.deepvideoAIgenerator.ui.trailer;

import android.widget.Toast;

import androidx.appcompat.widget.AppInit;

public final class RetryBlockedToast implements Runnable {
    @Override
    public final void run() {
        AppInit.showToast("有在制作中的视频,无法进行重试", Toast.LENGTH_SHORT);
    }
}
