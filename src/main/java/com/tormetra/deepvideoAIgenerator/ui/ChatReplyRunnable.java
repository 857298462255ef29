/*
 * Applies a chat reply to the enclosing chat screen, which it reaches through the answer callback.
 * A reply not flagged fromUser is shown. A flagged one is reported to the content check with its
 * chat id, scene key and question.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;
import com.tormetra.baselib.entities.ChatDialogueEntity;

import timeformat.TimeFormatter;

public final class ChatReplyRunnable implements Runnable {
    public final ChatPageAnswerCallback activity;
    public final boolean fromUser;
    public final ChatDialogueEntity entity;
    public final String text;

    @Override
    public final void run() {
        ChatPageAnswerCallback chatActivity7 = this.activity;
        boolean fromUser = this.fromUser;
        ChatDialogueEntity entity = this.entity;
        String text = this.text;
        chatActivity7.enclosing.hideLoading();
        // Loading is hidden first, so the spinner clears in both branches.
        if (!fromUser) {
            chatActivity7.enclosing.chatAdapter.generating = false;
            chatActivity7.enclosing.binding.emptyView.setVisibility(View.GONE);
            // The screen's chat list and the adapter get the same entity, which keeps them in
            // step. generating is cleared before the entity is added.
            chatActivity7.enclosing.chatList.add(entity);
            chatActivity7.enclosing.chatAdapter.addEntity(entity);
        } else {
            chatActivity7.enclosing.aliOssWarnCheckUtils.reportChatRefuse("" + entity.getChatId(), text,
                    entity.getChatScenekey(), entity.getQuestion());
            // With an empty conversation the user gets a toast asking them not to enter prohibited
            // content. Otherwise the adapter is only marked as generating.
            if (chatActivity7.enclosing.chatList.size() == 0) {
                TimeFormatter.mutateFiniteAlpha(chatActivity7.enclosing, "注意：请不要输入违规内容");
            } else {
                chatActivity7.enclosing.chatAdapter.generating = true;
            }
        }
    }

    public ChatReplyRunnable(ChatPageAnswerCallback chatActivity7, boolean z, ChatDialogueEntity entity, String s) {
        this.activity = chatActivity7;
        this.fromUser = z;
        this.entity = entity;
        this.text = s;
    }
}
