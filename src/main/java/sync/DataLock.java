package sync;

/**
 * Access to the chat stream monitor for code that only locks on it (the same object as
 * ChatSyncLock.getInstance()).
 */
public final class DataLock {

    public static Object getLock() {
        return ChatSyncLock.getInstance();
    }
}
