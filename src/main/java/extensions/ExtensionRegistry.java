package extensions;

import java.util.ArrayList;
import java.util.List;

/**
 * The device-specific facts that hold on this device, looked up by class.
 */
public final class ExtensionRegistry {

    private static final List<Object> REGISTERED = new ArrayList<>();

    /** The registered fact of the given class, or null when none holds on this device. */
    public static synchronized <T> T find(Class<T> type) {
        for (Object item : REGISTERED) {
            if (type.isInstance(item)) {
                return type.cast(item);
            }
        }
        return null;
    }

    private ExtensionRegistry() {
    }
}
