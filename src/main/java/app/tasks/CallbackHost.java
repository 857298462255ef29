package app.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the callbacks registered with it.
 */
public final class CallbackHost {

    /** The registered callbacks, in order of registration. */
    public static final class Registry {
        public final List<PendingCallback> pending = new ArrayList<>();

        public synchronized void register(PendingCallback callback) {
            pending.add(callback);
        }
    }

    public Registry callbacks = new Registry();
}
