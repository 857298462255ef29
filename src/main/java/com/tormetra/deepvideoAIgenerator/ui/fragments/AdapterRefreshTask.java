/*
 * Runnable that, when run, tells the ChatFragment's chat adapter to remove its unanswered item, so
 * the removal can be posted to a handler.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

public final class AdapterRefreshTask implements Runnable {

    public final ChatFragment fragment;

    public AdapterRefreshTask(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.chatAdapter.removeUnansweredItem();
    }
}
