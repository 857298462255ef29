/*
 * Closes out a text-chat answer with a fixed apology. It finds the dialogue row holding the given
 * file entity and stores that entity on it as JSON. It then clears the shared generating flag and
 * the adapter's thinking flag, marks the row as no longer requesting an answer, sets the apology
 * text and queues a redraw of just that row.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.entities.ChatFileEntity;

import json.JsonParser;
import session.SessionState;

public final class ApologyAnswerTask implements Runnable {

    public final ChatFragment2 fragment;
    public final ChatFileEntity entity;

    public ApologyAnswerTask(ChatFragment2 fragment, ChatFileEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public final void run() {
        // If the adapter has no row for this entity, nothing is changed, and the generating flag
        // keeps its current value.
        ChatDialogueEntity dialogue = fragment.dialogueAdapter.findDialogue(entity);
        if (dialogue != null) {
            ChatFileEntity refEntity = this.entity;
            dialogue.picDetail = JsonParser.toJson(refEntity);
            SessionState sessionState = SessionState.getInstance();
            Boolean bFalse = Boolean.FALSE;
            sessionState.generating = bFalse; // 结束生成状态
            fragment.dialogueAdapter.thinking = bFalse;
            dialogue.requestAnswer = false;
            dialogue.setAnswer("抱歉，我无法回答这个问题，让我们换个话题聊聊吧");
            ((RecyclerView) fragment.binding.viewThree).post(new Runnable() {
                @Override
                public final void run() {
                    var ref2 = fragment.dialogueAdapter;
                    int index = ref2.items.indexOf(dialogue);
                    ref2.notifyItemChanged(index); // 刷新该条回答
                }
            });
        }
    }
    
}
