package app.player;

/**
 * A message for a player component: what it is, what goes with it, and the target that handles
 * it. It counts as finished once delivered, whether or not the target succeeded.
 */
public final class PlayerMessage {

    /** Handles messages sent to it. */
    public interface Target {
        void handleMessage(int what, Object obj) throws PlayerError;
    }

    public final Target target;
    public final int what;
    public final Object obj;
    public boolean finished;
    public boolean delivered;

    public PlayerMessage(Target target, int what, Object obj) {
        this.target = target;
        this.what = what;
        this.obj = obj;
    }

    /** Marks the message finished; delivered says whether it reached its target. */
    public synchronized void finishMessage(boolean delivered) {
        this.delivered |= delivered;
        this.finished = true;
        notifyAll();
    }
}
