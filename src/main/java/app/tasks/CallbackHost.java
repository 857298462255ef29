package app.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the callbacks registered with it and runs them when ready.
 */
public final class CallbackHost {

    /** The registered callbacks, in order of registration. */
    public static final class Registry {
        public final List<PendingCallback> pending = new ArrayList<>();

        public synchronized void register(PendingCallback callback) {
            pending.add(callback);
        }

        /** Runs and forgets every registered callback. */
        public void dispatchReady() {
            List<PendingCallback> ready;
            synchronized (this) {
                ready = new ArrayList<>(pending);
                pending.clear();
            }
            for (PendingCallback callback : ready) {
                callback.onReady();
            }
        }
    }

    public Registry callbacks = new Registry();
}
