package com.tormetra.libpicdance.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * View model holding a loading flag and the text of a response.
 * Updated on the main thread by LoadingStateCallback.
 */
public final class ZaltaRelBaseViewModel extends ViewModel {

    /**
     * Bound to the main looper so that OkHttp callback threads can post their changes to content
     * and loading onto the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    // LiveData for UI updates
    public final MutableLiveData<String> content = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
}
