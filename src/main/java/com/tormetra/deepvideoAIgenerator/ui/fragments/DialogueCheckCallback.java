package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.entities.ChatDialogueEntity;

import app.AppLifecycleManager;
import callbacks.CheckCallback;
import timeformat.TimeFormatter;

/**
 * Answer of the text check ChatFragment2.sendMessage starts for a question. fragment is reached by
 * ChatDialogueRunnable, which adds the question or reports it on the fragment's handler.
 */
public final class DialogueCheckCallback extends CheckCallback {
    public final ChatFragment2 fragment;
    public final ChatDialogueEntity entity;
    public final boolean regenerate;

    public DialogueCheckCallback(ChatFragment2 fragment, ChatDialogueEntity entity, boolean regenerate) {
        this.fragment = fragment;
        this.entity = entity;
        this.regenerate = regenerate;
    }

    /**
     * Sending is allowed again whatever the answer. No checked text means the check failed: the
     * user is told and nothing is sent.
     */
    @Override
    public void onCheckLongTxtCallback(int code, String finalContent, String text, boolean hasRisk) {
        fragment.isRequestSending = false;
        if (finalContent == null) {
            fragment.handler.post(new Runnable() {
                @Override
                public void run() {
                    fragment.hideLoading();
                    TimeFormatter.showToast(AppLifecycleManager.getCurrentActivity(), "网络异常，请稍后重试");
                }
            });
            return;
        }
        fragment.handler.post(new ChatDialogueRunnable(this, hasRisk, entity, regenerate, finalContent));
    }
}
