package registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The workarounds that apply on this device, each registered under its key class. lookup answers
 * null for a workaround the device does not need.
 */
public final class Registry {

    private static final Map<Class<?>, Object> ENTRIES = new ConcurrentHashMap<>();

    private Registry() {
    }

    public static <T> void register(Class<T> key, T entry) {
        ENTRIES.put(key, entry);
    }

    public static <T> T lookup(Class<T> key) {
        return key.cast(ENTRIES.get(key));
    }
}
