/*
 * Runnable that shows a toast saying video generation failed and is being retried.
 */
package com.tormetra.libaitrailer.mgr;

import androidx.appcompat.widget.AppInit;

/**
 * 提示：视频生成异常，正在重试
 */
public  final class VideoGenErrorRetryTip implements Runnable {

    @Override
    public final void run() {
        AppInit.showToast("视频生成异常，正在重试", 0);
    }
}
