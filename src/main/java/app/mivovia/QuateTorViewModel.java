/*
 * Holds two LiveData string slots, contextIdResult and contextResult; nothing in this class posts
 * to either, so other code fills them.
 */
package app.mivovia;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class QuateTorViewModel extends ViewModel {
    public final MutableLiveData<String> contextIdResult;
    public final MutableLiveData<String> contextResult;

    public QuateTorViewModel() {
        new Handler(Looper.getMainLooper());
        this.contextIdResult = new MutableLiveData<>();
        this.contextResult = new MutableLiveData<>();
    }
}
