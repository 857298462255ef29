package core;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import app.tasks.DispatchCallback;

/**
 * The listeners and services a ServiceContext holds.
 */
public final class ServiceRegistry {
    private final Set<DispatchCallback> listeners = new LinkedHashSet<>();
    private final Map<Key, Object> services = new HashMap<>();

    public void register(DispatchCallback callback) {
        listeners.add(callback);
    }

    public Set<DispatchCallback> listeners() {
        return listeners;
    }

    /**
     * The service stored under key, or null.
     */
    public Object resolve(Key key) {
        return services.get(key);
    }

    /**
     * The key of one service; keys are told apart by identity.
     */
    public static final class Key {
        public final String name;

        public Key(String name) {
            this.name = name;
        }
    }
}
