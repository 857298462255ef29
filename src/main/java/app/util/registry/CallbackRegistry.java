/*
 * Holds one shared untyped concurrent map and a no-argument completion callback interface.
 */
package app.util.registry;

import java.util.concurrent.ConcurrentHashMap;

public final class CallbackRegistry {

    public static final ConcurrentHashMap registry = new ConcurrentHashMap();

    public interface Callback2 {

        void onDone();

    }

}
