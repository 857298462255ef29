/*
 * Fills in a fixed apology as the answer of the chat entry linked to a file. It first stores the
 * file as JSON in picDetail, then clears the session requestFlag, the adapter's thinking flag and
 * the entry's requestAnswer. If no entry matches the file, nothing changes.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.entities.ChatFileEntity;

import json.JsonParser;
import session.SessionState;

/**
 * 无回答时的回调
 */
public final class NoAnswerRunnable implements Runnable {

    public final AiChatFragment2 fragment;
    public final ChatFileEntity entity;

    public NoAnswerRunnable(AiChatFragment2 fragment, ChatFileEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public final void run() {
        ChatDialogueEntity chatDialogueEntity = fragment.chatAdapter.findDialogueByFile(entity);
        if (chatDialogueEntity != null) {
            chatDialogueEntity.picDetail = JsonParser.toJson(entity);
            SessionState.getInstance().requestFlag = false;
            fragment.chatAdapter.thinking = false;
            chatDialogueEntity.requestAnswer = false;
            String str = "抱歉，我无法回答这个问题，让我们换个话题聊聊吧";
            chatDialogueEntity.setAnswer(str);
            // The refresh is posted to listOne, and the entry's index in adapter items is looked
            // up only when it runs.
            fragment.binding.listOne.post(new Runnable() {
                @Override
                public final void run() {
                    fragment.chatAdapter.refreshItem(fragment.chatAdapter.items.indexOf(chatDialogueEntity));
                }
            });
        }
    }
}
