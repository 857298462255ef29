package com.tormetra.deepvideoAIgenerator.ui.fragments;

/**
 * Applies a list state change reported to ChatItemActionListener2 on the page's handler: the
 * AiChatFragment2 is reached through the listener's fragment field when run.
 */
public final class SetStateRunnable implements Runnable {
    public final ChatItemActionListener2 listener;
    public final Boolean state;
    public final int type;

    public SetStateRunnable(ChatItemActionListener2 listener, Boolean state, int type) {
        this.listener = listener;
        this.state = state;
        this.type = type;
    }

    @Override
    public final void run() {
        listener.fragment.scrollToLatest(type, state);
    }
}
