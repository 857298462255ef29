/*
 * Keeps, for each event type, a list of subscriptions sorted by priority, and for each subscriber,
 * the event types it joined. register and unregister update both maps under the instance lock.
 * post takes a snapshot of the matching subscriptions under that lock and delivers outside it,
 * either directly or by queueing a pending post for the main-looper handler or for the background
 * poster run on a cached thread pool. Queued posts come back through the public invokeSubscriber,
 * which returns the node to the pool and skips subscriptions deactivated in the meantime.
 */
package dispatch;

import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;

/**
 * The app's event bus. register finds the subscriber's public one-argument methods marked with
 * SubscribeConfig (or EventBus's own Subscribe), and post hands an event to every active method
 * whose parameter type the event is an instance of, on the thread its ThreadMode names. Methods of
 * higher priority run first.
 */
public final class EventBus {

    /**
     * volatile makes the double-checked locking in getDefault publish a fully built instance to
     * other threads.
     */
    private static volatile EventBus defaultInstance;

    /**
     * Keyed by the declared parameter type. The lists are copy-on-write so that unregister can
     * remove entries while it iterates the same list.
     */
    private final Map<Class<?>, CopyOnWriteArrayList<Subscription>> subscriptionsByEventType = new HashMap<>();
    /**
     * Every event type a subscriber was added for, read by unregister and isRegistered. A type
     * appears once per method, so a subscriber with two methods for one type lists it twice.
     */
    private final Map<Object, List<Class<?>>> typesBySubscriber = new HashMap<>();
    private final PostHandler mainPoster = new PostHandler(this, Looper.getMainLooper());
    private final BackgroundPoster backgroundPoster = new BackgroundPoster(this);
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    public static EventBus getInstance() {
        return getDefault();
    }

    /**
     * A subscriber without any subscriber method throws IllegalArgumentException, as registering
     * it would be a mistake.
     */
    public void register(Object subscriber) {
        List<SubscriberMethod> methods = findSubscriberMethods(subscriber.getClass());
        if (methods.isEmpty()) {
            throw new IllegalArgumentException("Subscriber " + subscriber.getClass()
                    + " and its super classes have no public methods with the @Subscribe annotation");
        }
        synchronized (this) {
            for (SubscriberMethod method : methods) {
                subscribe(subscriber, method);
            }
        }
    }

    private void subscribe(Object subscriber, SubscriberMethod subscriberMethod) {
        Class<?> eventType = subscriberMethod.eventType;
        Subscription newSubscription = new Subscription(subscriber, subscriberMethod);
        CopyOnWriteArrayList<Subscription> subscriptions = subscriptionsByEventType.get(eventType);
        if (subscriptions == null) {
            subscriptions = new CopyOnWriteArrayList<>();
            subscriptionsByEventType.put(eventType, subscriptions);
        } else if (subscriptions.contains(newSubscription)) {
            throw new IllegalStateException("Subscriber " + subscriber.getClass()
                    + " already registered to event " + eventType);
        }
        // Kept in descending priority; equal priorities keep their registration order.
        int size = subscriptions.size();
        int index = 0;
        // Worked example: with priorities [5, 3, 3, 0] and a new priority of 3, index stops at 3,
        // past both 3s, giving [5, 3, 3, new 3, 0].
        while (index < size && subscriptions.get(index).subscriberMethod.priority >= subscriberMethod.priority) {
            index++;
        }
        subscriptions.add(index, newSubscription);

        List<Class<?>> subscribedEvents = typesBySubscriber.get(subscriber);
        if (subscribedEvents == null) {
            subscribedEvents = new ArrayList<>();
            typesBySubscriber.put(subscriber, subscribedEvents);
        }
        subscribedEvents.add(eventType);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return typesBySubscriber.containsKey(subscriber);
    }

    /**
     * Posts still queued for the subscriber are dropped. Unregistering an unknown subscriber only
     * logs a warning.
     */
    public synchronized void unregister(Object subscriber) {
        List<Class<?>> subscribedTypes = typesBySubscriber.remove(subscriber);
        if (subscribedTypes == null) {
            Log.w("EventBus", "Subscriber to unregister was not registered before: " + subscriber.getClass());
            return;
        }
        for (Class<?> eventType : subscribedTypes) {
            List<Subscription> subscriptions = subscriptionsByEventType.get(eventType);
            if (subscriptions != null) {
                for (Subscription subscription : subscriptions) {
                    if (subscription.subscriber == subscriber) {
                        // Subscriptions are matched by identity (==), not equals. Removing while
                        // looping works because the copy-on-write iterator reads its own snapshot.
                        subscription.active = false;
                        subscriptions.remove(subscription);
                    }
                }
            }
        }
    }

    public void post(Object event) {
        // Computed once on the posting thread and used for every delivery choice below.
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        List<Subscription> matching = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Class<?>, CopyOnWriteArrayList<Subscription>> entry : subscriptionsByEventType.entrySet()) {
                // isInstance also matches supertypes. An event of class B extends A reaches both
                // the A and B subscribers, one list per matching key. The lists are joined in
                // HashMap order, so priority orders deliveries only within one event type.
                if (entry.getKey().isInstance(event)) {
                    matching.addAll(entry.getValue());
                }
            }
        }
        if (matching.isEmpty()) {
            Log.d("EventBus", "No subscribers registered for event " + event.getClass());
            return;
        }
        // Delivery runs outside the lock, so subscriber code may itself post, register or
        // unregister on this bus.
        for (Subscription subscription : matching) {
            postToSubscription(subscription, event, isMainThread);
        }
    }

    private void postToSubscription(Subscription subscription, Object event, boolean isMainThread) {
        // MAIN runs at once when posted from the main thread and is otherwise queued on the main
        // looper. MAIN_ORDERED always queues, so even a main-thread post waits its turn.
        switch (subscription.subscriberMethod.threadMode) {
            case MAIN:
                if (isMainThread) {
                    invokeSubscriber(subscription, event);
                } else {
                    mainPoster.enqueue(event, subscription);
                }
                break;
            case MAIN_ORDERED:
                mainPoster.enqueue(event, subscription);
                break;
            // BACKGROUND runs on the posting thread unless that is the main thread; ASYNC always
            // goes to the pool.
            case BACKGROUND:
                if (isMainThread) {
                    enqueueBackground(subscription, event);
                } else {
                    invokeSubscriber(subscription, event);
                }
                break;
            case ASYNC:
                enqueueBackground(subscription, event);
                break;
            // Any other mode runs at once on the posting thread.
            default:
                invokeSubscriber(subscription, event);
                break;
        }
    }

    private void enqueueBackground(Subscription subscription, Object event) {
        // BackgroundPoster takes one post per run, so each enqueue is paired with one run.
        backgroundPoster.queue.enqueue(PendingPost.obtain(event, subscription));
        executor.execute(backgroundPoster);
    }

    /**
     * Delivers a queued post and returns its node to the pool. A subscription that was
     * unregistered meanwhile is skipped.
     */
    public void invokeSubscriber(PendingPost pendingPost) {
        Object event = pendingPost.event;
        Subscription subscription = pendingPost.subscription;
        // The fields are cleared before pooling, so a pooled or reused node holds no reference to
        // the event or the subscriber.
        pendingPost.event = null;
        pendingPost.subscription = null;
        pendingPost.next = null;
        synchronized (PendingPost.pool) {
            // The pool is capped at 10000 nodes; a node beyond that is left for garbage
            // collection.
            if (PendingPost.pool.size() < 10000) {
                PendingPost.pool.add(pendingPost);
            }
        }
        if (subscription.active) {
            invokeSubscriber(subscription, event);
        }
    }

    private void invokeSubscriber(Subscription subscription, Object event) {
        // An exception thrown by the subscriber arrives wrapped in InvocationTargetException and
        // is only logged, so the remaining subscriptions in post's loop still receive the event.
        try {
            subscription.subscriberMethod.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e("EventBus", "Could not dispatch event: " + event.getClass() + " to subscribing class "
                    + subscription.subscriber.getClass(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Unexpected exception", e);
        }
    }

    /**
     * The subscriber methods of the class and its superclasses (up to the platform classes),
     * cached per class. An overriding method hides the one it overrides.
     */
    private static List<SubscriberMethod> findSubscriberMethods(Class<?> subscriberClass) {
        // A cache hit returns the stored list itself, shared by every subscriber of that class.
        List<SubscriberMethod> cached = (List<SubscriberMethod>) SubscriberFinder.methodCache.get(subscriberClass);
        if (cached != null) {
            return cached;
        }
        SubscriberFinder.FindState findState = new SubscriberFinder.FindState();
        findState.subscriberClass = subscriberClass;
        Class<?> clazz = subscriberClass;
        // For example, for a subclass of an androidx fragment the walk covers the app's own
        // classes and stops at the first superclass named under androidx.
        while (clazz != null && !isPlatformClass(clazz.getName())) {
            for (Method method : clazz.getDeclaredMethods()) {
                int modifiers = method.getModifiers();
                // Bridge and synthetic methods are skipped so that a generic override is not
                // registered a second time under its erased parameter type.
                if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers)
                        || Modifier.isAbstract(modifiers) || method.isBridge() || method.isSynthetic()
                        || method.getParameterTypes().length != 1) {
                    continue;
                }
                Class<?> eventType = method.getParameterTypes()[0];
                SubscribeConfig config = method.getAnnotation(SubscribeConfig.class);
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                // When a method carries both annotations, SubscribeConfig wins and the Subscribe
                // values are ignored.
                if (config != null) {
                    // checkAdd decides whether the method is kept. Subclass methods reach it
                    // first, because the walk starts at the subscriber's own class.
                    if (findState.checkAdd(eventType, method)) {
                        findState.subscriberMethods.add(new SubscriberMethod(method, eventType,
                                config.threadMode(), config.priority(), config.sticky()));
                    }
                } else if (subscribe != null) {
                    if (findState.checkAdd(eventType, method)) {
                        findState.subscriberMethods.add(new SubscriberMethod(method, eventType,
                                subscribe.threadMode(), subscribe.priority(), subscribe.sticky()));
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        List<SubscriberMethod> methods = new ArrayList<>(findState.subscriberMethods);
        SubscriberFinder.methodCache.put(subscriberClass, methods);
        return methods;
    }

    private static boolean isPlatformClass(String name) {
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.");
    }
}
