/*
 * Holds a main-looper handler and two String LiveData channels; HistoryCallback queues its
 * follow-up work on this mainHandler.
 */
package app.ai.callback;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class PageViewModel extends ViewModel {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final MutableLiveData<String> listResult = new MutableLiveData<>();

    public final MutableLiveData<String> detailResult = new MutableLiveData<>();
}
