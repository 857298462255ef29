/*
 * Handles the reply to a dance style config request. On failure it reports the error under its
 * request tag and posts a UiTaskRunner to the view model's main handler. On success it reads the
 * body and posts a UiDispatchTask carrying the text. handleConfigResponse parses that text into a
 * DanceStyleNewConfigEntity, clears loading and publishes the entity on newStyleConfig.
 */
package com.tormetra.libpicdance.viewmodel;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.libpicdance.entities.DanceStyleNewConfigEntity;

import app.dallavo.make.UiTaskRunner;
import app.boardchange.UiDispatchTask;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback for a dance style configuration request.
 * The outcome is handed to a Runnable on the main thread;
 * handleConfigResponse parses the response into the ViewModel.
 */
public final class DanceStyleConfigCallback implements Callback {

    public final AiZaltaRelViewModel viewModel;

    public DanceStyleConfigCallback(AiZaltaRelViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        UserManage.reportRequestError("dancedristyleconfig", e.getMessage());
        viewModel.mainHandler.post(new UiTaskRunner(24, this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read here, before posting, because a response body can be consumed only
        // once. string() also does the blocking read on OkHttp's thread rather than the main one.
        final String respStr = response.body().string();
        viewModel.mainHandler.post(new UiDispatchTask(this, 18, respStr));
    }

    /**
     * 解析舞蹈风格配置响应并更新 LiveData.
     */
    public static void handleConfigResponse(DanceStyleConfigCallback instance, String respStr) {
        Log.e("zzz", "onResponse: " + respStr);
        DanceStyleNewConfigEntity entity = (DanceStyleNewConfigEntity) instance.viewModel.lock.fromJson(respStr, new TypeToken<DanceStyleNewConfigEntity>() {
        }.getType());
        instance.viewModel.loading.postValue(false);
        instance.viewModel.newStyleConfig.postValue(entity);
    }
}
