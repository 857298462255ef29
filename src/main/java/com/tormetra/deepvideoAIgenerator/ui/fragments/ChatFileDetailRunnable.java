/*
 * Runnable that stores a file entity as JSON in the detail of the chat dialogue holding that file.
 * It then posts a refresh of that row to the list view's thread.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.entities.ChatFileEntity;

import json.JsonParser;

public final class ChatFileDetailRunnable implements Runnable {
    public final AiChatFragment2 owner;
    public final ChatFileEntity entity;

    public ChatFileDetailRunnable(AiChatFragment2 owner, ChatFileEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public final void run() {
        ChatDialogueEntity dialogueEntity = owner.chatAdapter.findDialogueByFile(entity);
        // When no dialogue holds the file, nothing is updated and no refresh is posted.
        if (dialogueEntity != null) {
            dialogueEntity.picDetail= JsonParser.toJson(entity);
            owner.binding.listOne.post(new Runnable() {
                @Override
                public final void run() {
                    // The row index is looked up when the posted task runs rather than when it is
                    // posted, so it reflects the adapter list at that moment.
                    owner.chatAdapter.notifyItemChanged(owner.chatAdapter.items.indexOf(dialogueEntity));
                }
            });
        }
    }
}
