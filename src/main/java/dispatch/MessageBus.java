package dispatch;

/**
 * The name some screens use for the app's event bus. It hands out the same instance as
 * EventBus.getDefault(), so an event posted here reaches the subscribers registered there.
 */
public final class MessageBus {

    private MessageBus() {
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
