package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.deepvideoAIgenerator.adapters.ChatDialogueAdapter2;

/**
 * Action listener that ChatFragment sets on its dialogue adapter. The fragment supplies the
 * callbacks in an anonymous subclass; outer (the fragment) lets the runnables that receive this
 * listener reach the fragment.
 */
public abstract class ChatFragmentActionListener implements ChatDialogueAdapter2.ChatActionListener {
    public final ChatFragment outer;

    public ChatFragmentActionListener(ChatFragment fragment) {
        this.outer = fragment;
    }
}
