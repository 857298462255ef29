package dispatch;

import events.EventListener;

/**
 * A task posted to a player listener's queue; type 5 releases the listener.
 */
public final class ListenerTask implements Runnable {

    public final int type;
    public final EventListener listener;

    public ListenerTask(int type, EventListener listener) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (type) {
            case 5:
                listener.release();
                break;
            default:
                break;
        }
    }
}
