/*
 * Describes one subscriber handler: the reflected method, its event type, thread mode, priority
 * and sticky flag. Equality compares a lazily built string made of the declaring class, the method
 * name and the event type, while hashCode uses the Method's own hash.
 */
package dispatch;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

public final class SubscriberMethod {
    public final Method method;
    public final ThreadMode threadMode;
    public final Class<?> eventType;
    public final int priority;
    public final boolean sticky;

    /**
     * Null until equals first needs it. It is then built once and cached.
     */
    public String methodString;

    public SubscriberMethod(
            Method method,
            Class<?> eventType,
            ThreadMode threadMode,
            int priority,
            boolean sticky
    ) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof SubscriberMethod) {
            // Both sides need their strings before they are compared. initMethodString is
            // synchronized, so concurrent equals calls on the same object build its string only
            // once.
            this.initMethodString();
            SubscriberMethod subscriberMethod = (SubscriberMethod) o;
            subscriberMethod.initMethodString();
            return this.methodString.equals(subscriberMethod.methodString);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return method.hashCode();
    }

    public final synchronized void initMethodString() {
        if (methodString == null) {
            // Example: onEvent taking pkg.Msg, declared in pkg.Sub, gives
            // "pkg.Sub#onEvent(pkg.Msg", with no closing parenthesis appended.
            StringBuilder builder = new StringBuilder(64)
                            .append(this.method.getDeclaringClass().getName())
                            .append('#').append(this.method.getName())
                            .append('(').append(this.eventType.getName());
            methodString = builder.toString();
        }
    }
}
