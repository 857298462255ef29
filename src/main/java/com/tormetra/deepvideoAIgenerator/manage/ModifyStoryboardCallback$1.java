package com.tormetra.deepvideoAIgenerator.manage;

import android.widget.Toast;

import app.AppLifecycleManager;

/**
 * OkHttp callbacks run off the main thread, so the server message is posted here and shown as a
 * short toast (0 is LENGTH_SHORT).
 */
public final class ModifyStoryboardCallback$1 implements Runnable {
    public final String val$msg;

    public ModifyStoryboardCallback$1(String str) {
        this.val$msg = str;
    }

    @Override
    public final void run() {
        Toast.makeText(AppLifecycleManager.getCurrentActivity(), this.val$msg, 0).show();
    }
}
