package com.tormetra.deepvideoAIgenerator.ui;

import com.tormetra.deepvideoAIgenerator.adapters.ChatDialogueAdapter;

/**
 * Dialogue listener of the chat history screen; host is that screen, on which the row actions
 * (the delete tip of ChatClickListener) are shown.
 */
public abstract class HistoryActivity$1 implements ChatDialogueAdapter.DialogueListener {
    public final HistoryActivity host;

    public HistoryActivity$1(HistoryActivity host) {
        this.host = host;
    }
}
