/*
 * FileUtils callback for ChatFragment2 that applies a file result on the UI thread. Mode 1
 * replaces the picture path of the entry with dialogueId, and any other mode adds a picture entry.
 * An empty result falls back to defaultText in either mode; for example, mode 1 with "" calls
 * replacePicPath(dialogueId, defaultText).
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.utils.FileUtils;

import app.AppLifecycleManager;

/**
 * 显示结果回调
 */
public final class ShowResultCallback implements FileUtils.FileCallback {

    public final int mode;
    public final int dialogueId;
    public final String defaultText;
    public final ChatFragment2 fragment;

    public ShowResultCallback(ChatFragment2 c, int i, int i2, String str) {
        this.fragment = c;
        this.mode = i;
        this.dialogueId = i2;
        this.defaultText = str;
    }

    @Override
    public final void onFinished(String result) {
        // runOnUiThread on the current activity runs the work at once when already on the UI
        // thread and posts it otherwise.
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (!result.isEmpty()) {
                    if (mode == 1) {
                        fragment.replacePicPath(dialogueId, result);
                    } else {
                        ChatFragment2 c = fragment;
                        String str = result;
                        int i = ChatFragment2.initPage;
                        c.addPicEntry(str);
                    }
                } else {
                    if (mode == 1) {
                        fragment.replacePicPath(dialogueId, defaultText);
                    } else {
                        ChatFragment2 c2 = fragment;
                        String str2 = defaultText;
                        int i2 = ChatFragment2.initPage;
                        c2.addPicEntry(str2);
                    }
                }
            }
        });
    }
}
