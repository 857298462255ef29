/*
 * Wraps an observer of a SingleLiveEvent and passes a value on only while the event's pending flag
 * is still set, clearing that flag atomically as it does so.
 */
package app.mivovia;

import androidx.lifecycle.Observer;

public final class SingleEventObserver implements Observer {

    public final SingleLiveEvent liveData;
    public final Observer observer;

    @Override
    public final void onChanged(Object obj) {
        SingleLiveEvent liveData = this.liveData;
        Observer observer = this.observer;
        // forwards a value only once after it was set
        if (liveData.pending.compareAndSet(true, false)) {
            // With two observers on one event, the first one called flips pending to false and the
            // second one receives nothing for that value.
            observer.onChanged(obj);
        }
    }

    public SingleEventObserver(SingleLiveEvent singleLiveEvent, Observer observer) {
        liveData = singleLiveEvent;
        this.observer = observer;
    }
}
