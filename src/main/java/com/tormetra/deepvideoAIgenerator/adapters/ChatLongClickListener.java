/*
 * Long-press handler for a ChatThinkAdapter row that passes its ChatDialogueEntity to the adapter
 * listener's onHistory, but only when a listener exists and the adapter is not locked.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;

import com.tormetra.baselib.entities.ChatDialogueEntity;

public final class ChatLongClickListener implements View.OnLongClickListener {
    public final  ChatDialogueEntity entity;
    public final  ChatThinkAdapter owner;

    public ChatLongClickListener(ChatThinkAdapter owner, int i, ChatDialogueEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    public final boolean onLongClick(View view) {
        if (this.owner.listener != null&&this.owner.locked==false) {
            this.owner.listener.onHistory(this.entity);
        }
        // Returns true in every case, so the long press counts as consumed even when nothing is
        // reported.
        return true;
    }
}
