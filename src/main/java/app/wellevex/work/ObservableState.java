package app.wellevex.work;

import java.util.concurrent.Executor;

/**
 * A state observers are told about, each on its own executor.
 */
public final class ObservableState {

    /** The value a state holds before anything is published. */
    public static final Value INITIAL = new Value(null);

    /**
     * Tells the observer, on the executor, the value the entry holds.
     */
    public void dispatch(Entry entry, Executor executor, Observer observer) {
        executor.execute(() -> observer.onNewData(entry.value));
    }

    /** One published value. */
    public static final class Value {
        public final Object value;

        public Value(Object value) {
            this.value = value;
        }
    }

    /** The value handed to one observer. */
    public static final class Entry {
        public final Object value;

        public Entry(Object value) {
            this.value = value;
        }
    }

    /** Told the new value of the state. */
    public interface Observer {
        void onNewData(Object value);
    }
}
