/*
 * Holds the loading flag and the returned text of a words request; MusicWordsCallback fills both
 * through mainHandler so setValue runs on the main thread.
 */
package com.tormetra.libaimusic.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class AiMusicWordsViewModel extends ViewModel {
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public final MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
    public final MutableLiveData<String> resultData = new MutableLiveData<>();
}
