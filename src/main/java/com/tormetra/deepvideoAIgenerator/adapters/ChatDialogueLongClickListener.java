/*
 * Reports a long press on a dialogue row to the owning adapter's action listener, passing the
 * row's position and entity, but only while a listener is set and the adapter is not generating.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;

import com.tormetra.baselib.entities.ChatDialogueEntity;

public final class ChatDialogueLongClickListener implements View.OnLongClickListener {
    public final ChatDialogueAdapter2 owner;
    public final int position;
    public final ChatDialogueEntity entity;

    public ChatDialogueLongClickListener(ChatDialogueAdapter2 owner, int position, ChatDialogueEntity entity) {
        this.owner = owner;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public final boolean onLongClick(View v) {
        // The press is consumed even when it is ignored, so no normal click fires after the long
        // press.
        if (owner.actionListener != null && !owner.generating) {
            owner.actionListener.onItemChanged(position, entity);
        }
        return true; // 返回 true 表示事件已处理
    }
}
