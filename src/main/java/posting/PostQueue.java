package posting;

import dispatch.PendingPost;

/**
 * First-in first-out queue of pending posts, linked through PendingPost.next. All methods
 * synchronize on the queue.
 */
public final class PostQueue {

    private PendingPost head;
    private PendingPost tail;

    /**
     * The argument is ignored; both posters pass 2.
     */
    public PostQueue(int kind) {
    }

    public synchronized void enqueue(PendingPost pendingPost) {
        if (pendingPost == null) {
            throw new NullPointerException("null cannot be enqueued");
        }
        if (tail != null) {
            tail.next = pendingPost;
            tail = pendingPost;
        } else if (head == null) {
            head = tail = pendingPost;
        } else {
            throw new IllegalStateException("Head present, but no tail");
        }
        notifyAll();
    }

    /**
     * The oldest post, or null when the queue is empty.
     */
    public synchronized PendingPost poll() {
        PendingPost pendingPost = head;
        if (head != null) {
            head = head.next;
            if (head == null) {
                tail = null;
            }
        }
        return pendingPost;
    }
}
