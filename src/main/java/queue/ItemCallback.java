package queue;

import items.DataItem;

/**
 * Told when an item of a queue has been handled.
 */
public interface ItemCallback {
    void onItem(DataItem item);
}
