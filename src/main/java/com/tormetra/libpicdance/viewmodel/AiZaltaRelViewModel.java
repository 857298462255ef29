/*
 * Loads dance style lists and submits dance tasks. loadDanceStyles posts an encrypted form to the
 * style-config endpoint, and StyleConfigCallback later parses the reply into styleConfigs.
 * submitDanceTask hands a SubmitDanceTaskRunnable to a new cached thread pool, which builds and
 * enqueues the multipart upload. Both methods raise loading first, and the callbacks route their
 * follow-up work through mainHandler.
 */
package com.tormetra.libpicdance.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.libpicdance.entities.DanceStyleConfigEntity;
import com.tormetra.libpicdance.entities.DanceStyleNewConfigEntity;

import adapter.RequestHelper;
import app.AppLifecycleManager;

import java.util.List;
import java.util.concurrent.Executors;

import okhttp3.FormBody;

/**
 * ViewModel for AI Picture Dance module.
 * Loads dance style configurations and submits dance tasks.
 */
public final class AiZaltaRelViewModel extends RequestHelper {

    /**
     * Callbacks post their follow-up Runnables through this handler, so that work runs on the main
     * looper instead of the network thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // LiveData objects
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * StyleConfigCallback.handleConfigResponse fills this with the whole parsed HttpResult
     * wrapper, not just the list.
     */
    public final MutableLiveData<HttpResult<List<DanceStyleConfigEntity>>> styleConfigs = new MutableLiveData<>();
    /**
     * Filled by DanceStyleConfigCallback.handleConfigResponse.
     */
    public final MutableLiveData<DanceStyleNewConfigEntity> newStyleConfig = new MutableLiveData<>();
    public final MutableLiveData<String> submitResult = new MutableLiveData<>();

    /**
     * Loads dance style configurations from the server.
     */
    public void loadDanceStyles() {
        // postValue is used so the flag can be set from any thread.
        // StyleConfigCallback.handleConfigResponse posts false after parsing.
        this.loading.postValue(true);
        AppLifecycleManager.getCurrentActivity();
        // The encrypted default params are computed per request and sent as the "param" field.
        String encryptParams = AttributionManager.encryptDefaultParams();
        FormBody formBody = new FormBody.Builder()
                .add("appCode", "YOUR_APP_CODE")
                .add("param", encryptParams)
                .build();

        // The style-config path is appended to the base host, and the reply goes to a
        // StyleConfigCallback that holds this view model.
        DataService.postEnqueue("https://api.service.example".concat("/papp/dancestyleconfig"), formBody, new StyleConfigCallback(this));
    }

    /**
     * Submits a dance task to the server.
     */
    public void submitDanceTask(int danceId, int sameType, int useType, String imagePath, String sameId2, boolean isCustom) {
        // Loading is set before the work is queued, so observers see it even if the runnable
        // starts later.
        this.loading.postValue(true);

        // 在子线程中执行文件上传和网络请求操作
        Executors.newCachedThreadPool().execute(new SubmitDanceTaskRunnable(
                this, imagePath, danceId, isCustom, sameId2, sameType, useType
        ));
    }
}
