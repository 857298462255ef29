package selector;

import java.util.ArrayList;

/**
 * The listener the media picker is given for its result (set as the picker config's
 * resultCallback), typed by the media it returns.
 */
public interface Callback<T> {

    /** The items the user chose, in the order chosen; called on the main thread. */
    void onResult(ArrayList<T> result);
}
