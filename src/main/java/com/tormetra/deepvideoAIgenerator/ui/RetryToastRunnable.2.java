package com.tormetra.deepvideoAIgenerator.ui;

import androidx.appcompat.widget.MessageUtils;

/**
 * Shows a short network-retry message; meant to be posted to the UI thread.
 */
public final class RetryToastRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        MessageUtils.showMessage("请检查网络后重试", 0);
    }
}
