package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.entities.ChatDialogueEntity;

import app.AppLifecycleManager;
import callbacks.CheckCallback;
import timeformat.TimeFormatter;

/**
 * Answer of the text check AiChatFragment2.sendDialogue starts for a question. enclosing (the
 * fragment) is reached by ChatResultRunnable, which adds the question or reports it on the
 * fragment's handler.
 */
public final class QuestionCheckCallback extends CheckCallback {
    public final AiChatFragment2 enclosing;
    public final ChatDialogueEntity entity;
    public final boolean regenerate;

    public QuestionCheckCallback(AiChatFragment2 fragment, ChatDialogueEntity entity, boolean regenerate) {
        this.enclosing = fragment;
        this.entity = entity;
        this.regenerate = regenerate;
    }

    /**
     * Sending is allowed again whatever the answer. No checked text means the check failed: the
     * user is told and nothing is sent.
     */
    @Override
    public void onCheckLongTxtCallback(int code, String finalContent, String text, boolean hasRisk) {
        enclosing.isRequestSending = false;
        if (finalContent == null) {
            enclosing.handler.post(new Runnable() {
                @Override
                public void run() {
                    enclosing.hideLoading();
                    TimeFormatter.showToast(AppLifecycleManager.getCurrentActivity(), "网络异常，请稍后重试");
                }
            });
            return;
        }
        enclosing.handler.post(new ChatResultRunnable(this, hasRisk, entity, regenerate, finalContent));
    }
}
