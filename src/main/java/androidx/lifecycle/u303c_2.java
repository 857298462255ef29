package androidx.lifecycle;

/**
 * The view models' observable values: a MutableLiveData under the name they use. 䋎 posts a
 * value from any thread; observers on the main thread get the latest one.
 */
public class u303c_2<T> extends MutableLiveData<T> {

    public u303c_2() {
    }

    public u303c_2(T value) {
        super(value);
    }

    public void 䋎(T value) {
        postValue(value);
    }
}
