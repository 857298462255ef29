/*
 * Shows toastMessage as a short toast on whichever activity AppLifecycleManager reports as current
 * when run executes, not when the runnable is built.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.widget.Toast;

import app.AppLifecycleManager;

public final class CurrentActivityToastRunnable implements Runnable {
    public final String toastMessage;

    public CurrentActivityToastRunnable(String toastMessage) {
        this.toastMessage = toastMessage;
    }

    @Override
    public final void run() {
        Toast.makeText(
                AppLifecycleManager.getCurrentActivity(),
                this.toastMessage,
                Toast.LENGTH_SHORT
        ).show();
    }
}
