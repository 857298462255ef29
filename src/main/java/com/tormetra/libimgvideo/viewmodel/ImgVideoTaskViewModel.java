/*
 * Holds the state for submitting image-to-video tasks. The main-looper handler is used by
 * DeleteHistoryCallback, and loading, imageResult and paramsResult are written by
 * ImageToVideoCallback and ImgVideoParamsCallback.
 */
package com.tormetra.libimgvideo.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tormetra.libimgvideo.entities.ImageToVideoPatam;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.listeners.UiActionRunnable;

public final class ImgVideoTaskViewModel extends ViewModel {
    /**
     * Bound to the main looper, so runnables posted from OkHttp threads run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<String> imageResult = new MutableLiveData<>();
    public final MutableLiveData<String> paramsResult = new MutableLiveData<>();
    public MutableLiveData<Boolean> resultFlag = new MutableLiveData<>();

    public ImgVideoTaskViewModel() {
        // 构造时创建但未被引用的实例
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
    }

    public final void submitImageToVideo(ImageToVideoPatam params) {
        loading.postValue(Boolean.TRUE);
        ExecutorService executor = Executors.newCachedThreadPool();
        // UiActionRunnable receives this, 24 and params; loading is not lowered here, but
        // ImageToVideoCallback and ImgVideoParamsCallback lower it.
        executor.execute(new UiActionRunnable(this, 24, params));
    }
}
