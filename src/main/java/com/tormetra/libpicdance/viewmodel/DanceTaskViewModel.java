package com.tormetra.libpicdance.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.u303c_2;

import app.velvovio.UiTask;

import java.util.concurrent.Executors;

/**
 * ViewModel that runs a request on a background thread
 * and exposes the loading state and response texts.
 */
public final class DanceTaskViewModel extends ViewModel {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    // LiveData objects
    public final u303c_2<Boolean> loading = new u303c_2<>();
    public final u303c_2<String> responseText = new u303c_2<>();
    public final u303c_2<String> submitResponse = new u303c_2<>();

    /**
     * Sets the loading flag and runs the task on a background thread.
     */
    public void submitTask(int useType, String imagePath, String param) {
        // This runs before the task is queued, so loading changes before any result can arrive.
        // Each call builds a new cached pool that runs a single UiTask.
        loading.䋎(true);
        // 在线程池中执行任务，避免阻塞主线程
        Executors.newCachedThreadPool().execute(new UiTask(this,
                imagePath, useType, param));
    }
}
