package chat;

import okhttp3.Callback;

/**
 * Request callback of ChatLoader; enclosing lets the runnables that receive this callback reach the
 * loader (UiTaskRunner kind 8 reports a failed request).
 */
public abstract class ChatLoaderCallback implements Callback {
    public final ChatLoader enclosing;

    public ChatLoaderCallback(ChatLoader loader) {
        this.enclosing = loader;
    }
}
