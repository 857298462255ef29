package com.tormetra.deepvideoAIgenerator.ui.fragments;

import java.util.ArrayList;

import chat.DialogueAdapter;

public final class ClearListTask implements Runnable {
    public final ChatFragment2 fragment;

    public ClearListTask(ChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        DialogueAdapter adapter = fragment.dialogueAdapter;
        // The adapter gets a new list instead of clearing the old one, then redraws and updates
        // its empty state.
        adapter.data = new ArrayList<>();
        fragment.dialogueAdapter.refresh();
        fragment.dialogueAdapter.updateEmptyState();
    }
}
