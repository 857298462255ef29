package app.ui.listeners;

import chat.ChatActionListener;

/**
 * Runs shortly after the last script of a finished SDK reply: the listener learns that the answer
 * of the entity has loaded. With no listener set, nothing happens.
 */
public final class DelayedReplyTask implements Runnable {
    public final WebValueCallback owner;

    public DelayedReplyTask(WebValueCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ChatActionListener listener = owner.owner.callback;
        if (listener != null) {
            listener.onAnswerLoaded(owner.owner.entity);
        }
    }
}
