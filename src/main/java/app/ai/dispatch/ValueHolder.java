package app.ai.dispatch;

import common.Clearable;

/**
 * Holds one value until it is cleared. An empty holder holds EMPTY, so a held null and no value
 * are told apart.
 */
public final class ValueHolder<T> implements Clearable {

    /** The marker type of an empty holder. */
    public static final class Sentinel {
        private Sentinel() {
        }
    }

    public static final Sentinel EMPTY = new Sentinel();

    private Object value = EMPTY;

    public ValueHolder() {
    }

    public ValueHolder(T value) {
        this.value = value;
    }

    public void set(T value) {
        this.value = value;
    }

    /** The held value, or null when the holder is empty. */
    @SuppressWarnings("unchecked")
    public T get() {
        return value == EMPTY ? null : (T) value;
    }

    @Override
    public void clear() {
        value = EMPTY;
    }
}
