/*
 * Declares the callbacks a subscriber receives for subscription, items, errors and completion.
 */
package reactive.streams;

/**
 * 订阅者
 */
public interface Subscriber<T> {

    void onComplete();
    void onError(Throwable t);
    void onNext(T t);
    void onSubscribe(Subscription s);

}
