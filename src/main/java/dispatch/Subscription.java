package dispatch;

/**
 * One registered subscriber together with one of its subscriber methods. EventBus clears active
 * on unregister, so posts already queued for it are dropped.
 */
public final class Subscription {
    public final Object subscriber;
    public final SubscriberMethod subscriberMethod;
    public volatile boolean active;

    public Subscription(Object subscriber, SubscriberMethod subscriberMethod) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
        this.active = true;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof Subscription) {
            Subscription otherSubscription = (Subscription) other;
            return subscriber == otherSubscription.subscriber
                    && subscriberMethod.equals(otherSubscription.subscriberMethod);
        }
        return false;
    }

    @Override
    public int hashCode() {
        subscriberMethod.initMethodString();
        return subscriber.hashCode() + subscriberMethod.methodString.hashCode();
    }
}
