/*
 * LiveData that delivers each new value at most once. Every set or post raises pending, and every
 * observer is wrapped in a SingleEventObserver that consumes the flag. An observer that subscribes
 * after a value was consumed therefore does not receive it again.
 */
package app.mivovia;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class SingleLiveEvent<T> extends MutableLiveData<T> {

    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public final void observe(LifecycleOwner owner, Observer<? super T> observer) {
        SingleLiveEvent<T> liveData = SingleLiveEvent.this;
        super.observe(owner, new SingleEventObserver(liveData, observer));
    }

    @Override
    public final void setValue(T value) {
        // The flag must be raised before super.setValue, because setValue dispatches to observers
        // synchronously and they check the flag during that dispatch.
        pending.set(true);
        super.setValue(value);
    }

    @Override
    public final void postValue(T value) {
        // postValue dispatches later on the main thread, so the flag stays raised until then; two
        // posts before that dispatch still lead to one delivery, carrying the latest value.
        pending.set(true);
        super.postValue(value);
    }
}
