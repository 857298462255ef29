package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.deepvideoAIgenerator.adapters.ChatDialogueAdapter2;

/**
 * Action listener that ChatFragment sets on its dialogue adapter. The fragment supplies the
 * callbacks in an anonymous subclass; outer (the fragment) lets the runnables that receive this
 * listener reach the fragment.
 */
public abstract class ChatFragment$1 implements ChatDialogueAdapter2.ChatActionListener {
    public final ChatFragment outer;

    public ChatFragment$1(ChatFragment fragment) {
        this.outer = fragment;
    }
}
