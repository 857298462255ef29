package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;

import com.tormetra.baselib.entities.ChatSessionListEntity;

public final class SessionClickListener implements View.OnClickListener {
    public final ChatSessionAdapter adapter;
    public final ChatSessionListEntity session;

    public SessionClickListener(ChatSessionAdapter adapter, ChatSessionListEntity session) {
        this.adapter = adapter;
        this.session = session;
    }

    @Override
    public final void onClick(View v) {
        // Does nothing without a listener. The listener is read at click time, not at
        // construction.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(session);
        }
    }
}
