/*
 * Applies the outcome of a question check on the thread it is posted to. It always hides the
 * loading view first, then either appends the entity to the chat or, when the flag is set, reports
 * the refused chat and shows a warning toast.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.entities.ChatDialogueEntity;

import toast.ToastHelper;

public final class ChatResultRunnable implements Runnable {
    public final QuestionCheckCallback holder;
    public final boolean flag;
    public final ChatDialogueEntity entity;
    public final String text;

    public ChatResultRunnable(QuestionCheckCallback holder, boolean flag, ChatDialogueEntity entity, boolean cached, String text) {
        this.holder = holder;
        this.flag = flag;
        this.entity = entity;
        this.text = text;
    }

    @Override
    public final void run() {
        holder.enclosing.hideLoading();
        // A false flag appends the entity. A true flag sends the chat id, the text, the scene key
        // and the question to the warn checker, then tells the user not to enter prohibited
        // content.
        if (!flag) {
            holder.enclosing.appendDialogue(entity);
        } else {
            holder.enclosing.ossWarnChecker.reportChatRefuse(entity.getChatId()+"",text,entity.getChatScenekey(),entity.getQuestion());
            ToastHelper.showToast(holder.enclosing.getContext(), "注意：请不要输入违规内容");
        }
    }
}
