package selector;

/**
 * The listener the media picker is given for its result (set as the picker config's
 * resultCallback), typed by the media it returns.
 */
public interface Callback<T> {
}
