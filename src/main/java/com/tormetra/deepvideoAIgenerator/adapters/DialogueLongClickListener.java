/*
 * Passes a long-pressed dialogue entity to the owning ChatDialogueAdapter4's listener through
 * onHistory, and skips this when no listener is set or the adapter is thinking.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;

import com.tormetra.baselib.entities.ChatDialogueEntity;

public final class DialogueLongClickListener implements View.OnLongClickListener {
    public final ChatDialogueAdapter4 owner;
    public final ChatDialogueEntity entity;

    public DialogueLongClickListener(ChatDialogueAdapter4 owner, int position, ChatDialogueEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public final boolean onLongClick(View v) {
        // The press is consumed in both cases, so no click fires after it.
        if (owner.listener != null && !owner.thinking) {
            owner.listener.onHistory(entity);
        }
        return true; // 返回 true 表示事件已处理
    }
}
