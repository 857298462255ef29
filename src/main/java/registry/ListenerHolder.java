package registry;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A value that changes over time and the observers registered for it.
 */
public final class ListenerHolder {

    /** One registered observer; it hears nothing once inactive. */
    public static final class ListenerEntry {
        public final AtomicBoolean active = new AtomicBoolean(true);
        public final ItemStore.ItemStoreEntry listener;

        public ListenerEntry(ItemStore.ItemStoreEntry listener) {
            this.listener = listener;
        }
    }

    /** The current state: a value, or an error when error is set. */
    public static final class Result {
        public final Object value;
        public final Throwable error;

        public Result(Object value, Throwable error) {
            this.value = value;
            this.error = error;
        }
    }

    public final Set<ListenerEntry> listeners = new CopyOnWriteArraySet<>();
}
