package session;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One session: active while open, with the resource it holds, the item in progress and the items
 * waiting. current and queue are guarded by lock.
 */
public final class SessionHolder {

    /** What the session holds open until it is released. */
    public interface Resource {
        void release();
    }

    public final AtomicBoolean active = new AtomicBoolean(true);
    public final Resource resource;
    public final Object lock = new Object();
    public Object current;
    public final Queue<Object> queue = new ArrayDeque<>();

    public SessionHolder(Resource resource) {
        this.resource = resource;
    }
}
