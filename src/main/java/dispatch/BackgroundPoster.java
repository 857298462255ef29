/*
 * Runnable that delivers one queued post per run. It takes the next pending post from its own
 * queue and passes it to the event bus, which invokes the subscriber.
 */
package dispatch;

import posting.PostQueue;

public final class BackgroundPoster implements Runnable {

    public final EventBus eventBus;
    public final PostQueue queue;

    public BackgroundPoster(EventBus eventBus) {
        this.eventBus = eventBus;
        this.queue = new PostQueue(2);
    }

    @Override
    public final void run() {
        PendingPost pendingPost = queue.poll();
        // A run with an empty queue throws instead of returning quietly, so each run has to follow
        // a post already placed in this queue.
        if (pendingPost == null) {
            throw new IllegalStateException("No pending post available");
        }
        eventBus.invokeSubscriber(pendingPost);
    }
}
