/*
 * Declares how a subscriber attaches to a source of T values.
 */
package reactive.streams;

public interface Publisher<T> {

      void subscribe(Subscriber<? super T> subscriber);

}
