package chatstate;

/**
 * Whether the chat answer being shown is still in its deep-thinking phase, shared by the chat
 * adapters' callbacks.
 */
public final class ChatThinkState {

    private static ChatThinkState instance;

    public Boolean thinking = false;

    public static synchronized ChatThinkState getInstance() {
        if (instance == null) {
            instance = new ChatThinkState();
        }
        return instance;
    }
}
