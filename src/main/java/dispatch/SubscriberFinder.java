/*
 * Holds a static method cache and a pool of four FindState slots used while a subscriber class is
 * scanned for handler methods. FindState decides whether each method it finds is added. The first
 * method for an event type is accepted outright. After a second method for that type appears, each
 * one is keyed by its name and event type, and a method is rejected when one with the same key is
 * already recorded from a subclass of its declaring class.
 */
package dispatch;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class SubscriberFinder {

    public static final ConcurrentHashMap methodCache = new ConcurrentHashMap();
    public static final FindState[] findStatePool = new FindState[4];

    public static final class FindState {
        public final ArrayList subscriberMethods = new ArrayList();
        /**
         * Maps each event type to the first Method seen for it, or to this FindState once a second
         * method for that type has arrived. That marker sends later arrivals straight to the
         * signature check.
         */
        public final HashMap anyMethodByEventType = new HashMap();
        public final HashMap subscriberClassByMethodKey = new HashMap();
        public final StringBuilder methodKeyBuilder = new StringBuilder(128);

        public Class<?> subscriberClass;
        public boolean skipSuperClasses;

        public final boolean checkAdd(Class eventType, Method method) {
            Object existing = anyMethodByEventType.put(eventType, method);
            if (existing == null) {
                return true;
            } else {
                // First collision: the earlier method has no signature key yet, so it is
                // registered now. Its name-and-type key cannot already exist because it was the
                // only method for this type, so a false result is impossible.
                if (existing instanceof Method) {
                    if (!checkAddWithMethodSignature(eventType, (Method) existing)) {
                        // Paranoia check
                        throw new IllegalStateException();
                    }
                    // Swap in the marker so that the earlier method is not keyed a second time on
                    // later collisions for this type.
                    anyMethodByEventType.put(eventType, this);
                }
                return checkAddWithMethodSignature(eventType, method);
            }
        }

        public final boolean checkAddWithMethodSignature(Class eventType, Method method) {
            Class methodClass;
            methodKeyBuilder.setLength(0);
            methodKeyBuilder.append(method.getName());
            methodKeyBuilder.append('>').append(eventType.getName());

            String methodKey = methodKeyBuilder.toString();
            methodClass = method.getDeclaringClass();
            Class methodClassOld = (Class) subscriberClassByMethodKey.put(methodKey, methodClass);
            // Example: if Base.onEvent is recorded and then Sub.onEvent arrives with the same
            // type, Base.isAssignableFrom(Sub) holds and Sub is accepted. In the reverse order the
            // check fails and Base is rejected.
            if (methodClassOld == null || methodClassOld.isAssignableFrom(methodClass))
            {
                return true;
            } else {
                // Revert the put
                subscriberClassByMethodKey.put(methodKey, methodClassOld);
                return false;
            }
        }
    }
}
