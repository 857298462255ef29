/*
 * Shows a toast, when run, asking the user to check the network and retry.
 */
package com.tormetra.deepvideoAIgenerator.ui;

public final class RetryToastRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        androidx.appcompat.widget.AppInit.showToast("请检查网络后重试", 0);
    }
}
