package chat;

import okhttp3.Callback;

/**
 * Request callback of ChatLoader; this$0 lets the runnables that receive this callback reach the
 * loader (UiTaskRunner kind 8 reports a failed request).
 */
public abstract class ChatLoaderCallback implements Callback {
    public final ChatLoader this$0;

    public ChatLoaderCallback(ChatLoader loader) {
        this.this$0 = loader;
    }
}
