/*
 * Immutable holder that pairs a thrown error with the event being posted and a second event
 * object, all fixed in the constructor.
 */
package dispatch;

public final class ErrorRecord {
    public final Throwable throwable;
    public final Object event;
    public final Object subscriberEvent;

    public ErrorRecord(Throwable throwable, Object event, Object subscriberEvent) {
        this.throwable = throwable;
        this.event = event;
        this.subscriberEvent = subscriberEvent;
    }
}
