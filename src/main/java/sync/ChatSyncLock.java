package sync;

/**
 * The one monitor that guards the chat dialogue lists while an answer is streamed into them.
 * DataLock hands out the same object.
 */
public final class ChatSyncLock {

    private static final ChatSyncLock INSTANCE = new ChatSyncLock();

    private ChatSyncLock() {
    }

    public static ChatSyncLock getInstance() {
        return INSTANCE;
    }
}
