/*
 * Handles the reply to the request made by loadDanceStyles. On failure it reports the error under
 * the tag "loadDanceStyles" and posts a ViewActionRunnable to the main handler. On success it
 * reads the body on OkHttp's thread and posts a UiActionRunnable with the text.
 * handleConfigResponse turns that text into an HttpResult wrapping a list of
 * DanceStyleConfigEntity, clears loading and publishes the result on styleConfigs.
 */
package com.tormetra.libpicdance.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.libaiwishhappy.ViewActionRunnable;
import com.tormetra.libpicdance.entities.DanceStyleConfigEntity;

import app.ui.listeners.UiActionRunnable;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback for the dance style list request made by loadDanceStyles.
 * The outcome is handed to a Runnable on the main thread;
 * handleConfigResponse parses the response into the ViewModel.
 */
public final class StyleConfigCallback implements Callback {
    public final AiZaltaRelViewModel viewModel;

    public StyleConfigCallback(AiZaltaRelViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        UserManage.reportRequestError("loadDanceStyles", e.getMessage());
        viewModel.mainHandler.post(new ViewActionRunnable(9, this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final String respStr = response.body().string();
        viewModel.mainHandler.post(new UiActionRunnable(this, 26, respStr));
    }


    /**
     * 解析舞蹈风格列表响应并更新 LiveData.
     */
    public static void handleConfigResponse(StyleConfigCallback instance, String respStr) {
        // The anonymous TypeToken subclass keeps the full generic type, so the list elements are
        // built as DanceStyleConfigEntity objects. The cast to the generic wrapper is unchecked.
        HttpResult<List<DanceStyleConfigEntity>> result =
                (HttpResult<List<DanceStyleConfigEntity>>) instance.viewModel.lock.fromJson(respStr,
                        new TypeToken<HttpResult<List<DanceStyleConfigEntity>>>() {
                        }.getType());

        instance.viewModel.loading.postValue(false);
        instance.viewModel.styleConfigs.postValue(result);
    }
}
