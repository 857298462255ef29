/*
 * Node in a singly linked delivery queue that carries an event and its subscription. obtain takes
 * an instance from a shared static pool when the pool holds any, and otherwise allocates a new
 * one.
 */
package dispatch;

import java.util.ArrayList;

public final class PendingPost {
    public static final ArrayList pool = new ArrayList();
    public Object event;
    public PendingPost next;
    public Subscription subscription;

    public PendingPost(Object event, Subscription subscription) {
        this.event = event;
        this.subscription = subscription;
    }

    public static PendingPost obtain(Object event, Subscription subscription) {
        // The pool is static and shared across threads, so the size check and the removal happen
        // together under its lock.
        synchronized (PendingPost.pool) {
            int size = PendingPost.pool.size();
            if (size > 0) {
                PendingPost pendingPost =
                        (PendingPost) PendingPost.pool.remove(
                                PendingPost.pool.size() - 1
                        );
                pendingPost.event = event;
                pendingPost.subscription = subscription;
                // Clear the link left from the node's earlier use so a recycled node never carries
                // an old chain into a new queue.
                pendingPost.next = null;
                return pendingPost;
            }
        }
        return new PendingPost(event, subscription);
    }
}
