/*
 * Stores a chat file's JSON form as picDetail on the dialogue that the adapter finds for it, then
 * refreshes that dialogue's row; nothing happens when no dialogue matches.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import androidx.recyclerview.widget.RecyclerView;

import codec.HistoryEntityCodec;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.entities.ChatFileEntity;
import com.tormetra.deepvideoAIgenerator.adapters.ChatThinkAdapter;

public final class ChatFileDetailTask implements Runnable {
    public final ChatFragment2 owner;
    public final ChatFileEntity entity;

    public ChatFileDetailTask(ChatFragment2 owner, ChatFileEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public final void run() {
        ChatDialogueEntity dialogue = owner.dialogueAdapter.findDialogue(this.entity);
        if (dialogue != null) {
            dialogue.picDetail = HistoryEntityCodec.toJson(this.entity);
            ((RecyclerView) owner.binding.viewThree).post(new Runnable() {
                @Override
                public final void run() {
                    ChatThinkAdapter chatAdapter = ChatFileDetailTask.this.owner.dialogueAdapter;
                    chatAdapter.refreshItem(chatAdapter.items.indexOf(dialogue));
                }
            });
        }
    }
}
