/*
 * Links a subscriber to a publisher, letting it request items or cancel.
 */
package reactive.streams;

public interface Subscription {
    void cancel();
    void request(long n);
}
