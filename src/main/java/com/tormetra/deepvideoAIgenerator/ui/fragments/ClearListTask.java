/*
 * Empties the chat fragment's dialogue list by giving the adapter a new empty list. It then
 * notifies the adapter and updates its empty state, so the empty view matches the cleared data.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import java.util.ArrayList;


public final class ClearListTask implements Runnable {
    public final ChatFragment2 fragment;

    public ClearListTask(ChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        var adapter = fragment.dialogueAdapter;
        adapter.items = new ArrayList<>();
        fragment.dialogueAdapter.notifyDataChanged();
        fragment.dialogueAdapter.updateEmptyState();
    }
}
