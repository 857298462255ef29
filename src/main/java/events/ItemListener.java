package events;

/**
 * Told when loading one item failed.
 */
public interface ItemListener {

    void onError(Object key, Object payload, Exception error);

    /** An item waiting to be loaded: its key and what goes with it. */
    final class PendingItem {
        public final Object key;
        public final Object payload;

        public PendingItem(Object key, Object payload) {
            this.key = key;
            this.payload = payload;
        }
    }
}
