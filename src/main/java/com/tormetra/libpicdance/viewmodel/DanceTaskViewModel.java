package com.tormetra.libpicdance.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.velvovio.UiTask;

import java.util.concurrent.Executors;

/**
 * ViewModel that runs a request on a background thread
 * and exposes the loading state and response texts.
 */
public final class DanceTaskViewModel extends ViewModel {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    // LiveData objects
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<String> responseText = new MutableLiveData<>();
    public final MutableLiveData<String> submitResponse = new MutableLiveData<>();

    /**
     * Sets the loading flag and runs the task on a background thread.
     */
    public void submitTask(int useType, String imagePath, String param) {
        // This runs before the task is queued, so loading changes before any result can arrive.
        // Each call builds a new cached pool that runs a single UiTask.
        loading.postValue(true);
        // 在线程池中执行任务，避免阻塞主线程
        Executors.newCachedThreadPool().execute(new UiTask(this,
                imagePath, useType, param));
    }
}
