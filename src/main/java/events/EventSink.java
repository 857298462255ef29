package events;

import androidx.core.util.Consumer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each event to the consumers registered with it, in order of registration.
 */
public final class EventSink {

    /** A posted delivery: the sink the event goes to. */
    public static final class EventListener2 {
        public final EventSink sink;

        public EventListener2(EventSink sink) {
            this.sink = sink;
        }
    }

    public final List<Consumer<Object>> consumers = new CopyOnWriteArrayList<>();

    public void dispatch(Object event) {
        for (Consumer<Object> consumer : consumers) {
            consumer.accept(event);
        }
    }

    /** Same as dispatch, for events named by a string. */
    public void handleEvent(String event) {
        dispatch(event);
    }
}
