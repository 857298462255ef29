/*
 * Shows a fixed message as a short toast on whichever activity is current when the runnable runs,
 * not when it was built.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import android.widget.Toast;

import app.AppLifecycleManager;

public final class ServerMessageToastRunnable implements Runnable {
    public final String message;

    public ServerMessageToastRunnable(String str) {
        this.message = str;
    }

    @Override
    public final void run() {
        Toast.makeText(AppLifecycleManager.getCurrentActivity(), this.message, Toast.LENGTH_SHORT).show();
    }
}
