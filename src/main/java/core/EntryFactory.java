package core;

/**
 * Makes the key-to-handler entries the media helpers collect.
 */
public final class EntryFactory {

    private EntryFactory() {
    }

    public static Entry create(int key, Handler handler) {
        return new Entry(key, handler);
    }

    /**
     * What runs for an entry's key.
     */
    public interface Handler {
    }

    /**
     * One key with its handler.
     */
    public static final class Entry {
        public final int key;
        public final Handler handler;

        public Entry(int key, Handler handler) {
            this.key = key;
            this.handler = handler;
        }
    }
}
