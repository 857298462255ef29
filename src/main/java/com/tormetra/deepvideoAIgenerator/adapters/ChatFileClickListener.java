/*
 * Forwards a click on a chat file row to the adapter's FileListener by calling onFileMore. The
 * listener is read when the click happens, so one set later still gets it, and nothing happens
 * while it is null.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;

import com.tormetra.baselib.entities.ChatFileEntity;

public final class ChatFileClickListener implements View.OnClickListener {
    public final ChatFileAdapter adapter;

    public ChatFileClickListener(ChatFileAdapter chatFileAdapter, ChatFileEntity chatFileEntity) {
        this.adapter = chatFileAdapter;
    }

    @Override
    public void onClick(View view) {
        ChatFileAdapter.FileListener listener = adapter.listener;
        if(listener != null) {
            listener.onFileMore();
        }
    }
}
