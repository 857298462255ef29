/*
 * Runnable that empties an AiChatFragment's adapter by giving it a new list, then notifies the
 * adapter and calls updateEmptyState.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import java.util.ArrayList;

public final class ClearListTask2 implements Runnable {

    public final AiChatFragment fragment;

    public ClearListTask2(AiChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.items = new ArrayList<>();
        fragment.adapter.notifyDataChanged();
        fragment.adapter.updateEmptyState();
    }
}
