/*
 * Long-click handler for a chat session row that reports the session and the row's item view to
 * the ChatSessionAdapter listener.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseViewHolder;

import android.view.View;

import com.tormetra.baselib.entities.ChatSessionListEntity;

public final class SessionLongClickListener implements View.OnLongClickListener {
    public final ChatSessionAdapter adapter;
    public final ChatSessionListEntity session;
    public final BaseViewHolder holder;

    public SessionLongClickListener(ChatSessionAdapter adapter, ChatSessionListEntity session, BaseViewHolder holder) {
        this.adapter = adapter;
        this.session = session;
        this.holder = holder;
    }


    @Override
    public boolean onLongClick(View v) {
        ChatSessionAdapter.OnChatSessionActionListener listener = adapter.listener;
        if (listener != null) {
            // holder.itemView is read at click time, giving the view the holder owns now.
            listener.onItemLongClick(session, holder.itemView);
        }
        // Returns true even with no listener, so the long press is always consumed and no click
        // follows it.
        return true;
    }
}
