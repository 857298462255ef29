/*
 * Click listener that hands one chat hint to the item listener held by a title item adapter.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import app.ai.model.ChatHint;

import android.view.View;

public final class ChatDialogueClickListener implements View.OnClickListener{

    public final ChatHint function;
    public final TitleItemAdapter adapter;

    public ChatDialogueClickListener(TitleItemAdapter titleItemAdapter, ChatHint function) {
        this.adapter = titleItemAdapter;
        this.function = function;
    }

    @Override
    public final void onClick(View v) {
        // The listener is read on each click, so one set after binding is still used, and a
        // missing one makes the click do nothing.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(function);
        }

    }
}
