package registry;

/**
 * Observers of a value that changes over time.
 */
public final class ItemStore {

    /** Receives each new value, or the error that replaced it. */
    public interface ItemStoreEntry<T> {
        void accept(T value);

        void onError(Throwable error);
    }

    private ItemStore() {
    }
}
