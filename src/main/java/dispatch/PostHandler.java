/*
 * Android Handler that delivers events in batches on its looper's thread. enqueue adds a pending
 * post and sends a message if none is outstanding. handleMessage then drains posts through the
 * event bus until the queue is empty or the time budget runs out, and in that case sends itself
 * another message to continue. The running flag and the queue are both guarded by this object's
 * monitor, and running records whether a delivery message is in flight.
 */
package dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import posting.PostQueue;

public final class PostHandler extends Handler {

    public final EventBus eventBus;
    public final int maxMillisPerRun;
    public boolean running;
    public final PostQueue queue;

    public PostHandler(EventBus eventBus, Looper looper) {
        super(looper);
        this.eventBus = eventBus;
        // Budget of 10 ms per message. It is checked only after a post is delivered, so one run
        // can exceed it by the length of one delivery.
        this.maxMillisPerRun = 10;
        this.queue = new PostQueue(2);
    }

    @Override
    public final void handleMessage(Message message) {
        boolean rescheduled = false;
        boolean released = false;
        try {
            long uptimeMillis = SystemClock.uptimeMillis();

            // Deliver pending posts until the time budget is spent, then reschedule
            do {
                PendingPost pendingPost = queue.poll();
                if (pendingPost == null) {
                    // The second poll under the lock closes a race with enqueue: a post added
                    // after the first poll would otherwise wait with running still true and no
                    // message scheduled.
                    synchronized (this) {
                        pendingPost = queue.poll();
                        if (pendingPost == null) {
                            running = false;
                            released = true;
                            return;
                        }
                    }
                }
                eventBus.invokeSubscriber(pendingPost);
            } while (
                    SystemClock.uptimeMillis() - uptimeMillis < this.maxMillisPerRun
            );

            // The budget is spent but posts may remain, so a new message is queued and other
            // messages on the looper get a turn before delivery continues.
            if (!sendMessage(obtainMessage())) {
                throw new AddOrderPresenter("Could not send handler message");
            }
            rescheduled = true;
        } finally {
            // running stays true only when a follow-up message was sent. An exception clears it
            // here, and an empty queue above under the lock, so the next enqueue posts a new
            // message.
            if (!released) {
                running = rescheduled;
            }
        }
    }

    public final void enqueue(Object event, Subscription subscription) {
        PendingPost pendingPost = PendingPost.obtain(event, subscription);

        // The enqueue and the running check share the lock with handleMessage's empty-queue path,
        // so a new message is sent only when none is pending.
        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!running) {
                running = true;
                if (!sendMessage(obtainMessage())) {
                    throw new AddOrderPresenter("Could not send handler message");
                }
            }
        }
    }
}
