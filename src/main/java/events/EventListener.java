package events;

import util.TaskQueue;

/**
 * Listener of one player's events. Its work runs on queue; once released it takes no more.
 */
public class EventListener {

    public final TaskQueue queue;
    public boolean released;

    public EventListener(TaskQueue queue) {
        this.queue = queue;
    }

    public void release() {
        released = true;
    }
}
