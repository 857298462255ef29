package queue;

import java.util.ArrayDeque;
import java.util.Deque;

import items.DataItem;

/**
 * Items waiting to be handled; an item leaves once its DoneCallback is told.
 */
public final class ItemQueue {

    public final Deque<DataItem> items = new ArrayDeque<>();

    /** Removes a handled item from the queue. */
    public final class DoneCallback implements ItemCallback {
        @Override
        public void onItem(DataItem item) {
            synchronized (ItemQueue.this) {
                items.remove(item);
            }
        }
    }
}
