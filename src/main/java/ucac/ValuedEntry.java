/*
 * Map.Entry that adds currentValue; ImmutableEntry returns its stored value from it.
 */
package ucac;

import java.util.Map;

public interface ValuedEntry<K, V> extends Map.Entry<K, V> {
    V currentValue();
}
