/*
 * Read-only key/value pair implementing Map.Entry through ValuedEntry. equals and hashCode follow
 * the Map.Entry rules, so it compares equal to any Map.Entry holding an equal key and value, while
 * setValue always throws IllegalStateException and leaves the pair unchanged.
 */
package ucac;

import java.util.Map;
import java.util.Objects;

public final class ImmutableEntry<K, V> implements ValuedEntry<K, V> {
    public final K key;
    public final V value;

    @Override
    public final K getKey() {
        return this.key;
    }

    @Override
    public final V getValue() {
        return this.value;
    }

    @Override
    public final V setValue(V value) {
        throw new IllegalStateException("setValue not supported".toString());
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else if (!(other instanceof Map.Entry)) {
            return false;
        } else {
            Map.Entry that = (Map.Entry)other;
            if (!Objects.equals(this.key, that.getKey())) {
                return false;
            } else {
                return Objects.equals(this.value, that.getValue());
            }
        }
    }

    @Override
    public final V currentValue() {
        // Returns the same field as getValue.
        return this.value;
    }

    @Override
    public final String toString() {
        // Renders as (key, value), so key "a" and value 1 give (a, 1); a null part prints as null.
        StringBuilder builder = new StringBuilder();
        builder.append('(');
        if (this.key == null) {
            builder.append("null");
        } else {
            builder.append(this.key);
        }
        builder.append(", ");
        if (this.value == null) {
            builder.append("null");
        } else {
            builder.append(this.value);
        }

        return builder.append(')').toString();
    }

    /**
     * A null key or value counts as 0. For example, a key hash of 1 and a value hash of 2 give
     * 1 ^ 2 = 3.
     */
    @Override
    public final int hashCode() {
        int result = this.key != null ? this.key.hashCode() : 0;
        int keyPart = result;
        result = this.value != null ? this.value.hashCode() : 0;
        return keyPart ^ result;
    }

    public ImmutableEntry(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
