/*
 * OkHttp callback for starting a trailer task. Both outcomes publish to taskLiveData with
 * postValue, which can be called from OkHttp's background thread.
 */
package com.tormetra.metasearchaichat.viewmodel.trailer;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.trailer.MelteFenTaskEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.HttpResult;

import java.io.IOException;

import json.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import viewmodel.AiTrailerTaskViewModel;

/**
 * Reply of promo_video/start_task: the parsed result goes to the view model's taskLiveData (null
 * when the request failed or the reply can't be read).
 */
public final class StartTrailerTaskCallback implements Callback {
    public final AiTrailerTaskViewModel viewModel;

    public StartTrailerTaskCallback(AiTrailerTaskViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The failure is reported with the endpoint name and the exception message before null is
        // published.
        UserManage.reportRequestError("promo_video/start_task", e.getMessage());
        viewModel.taskLiveData.postValue(null);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        HttpResult<MelteFenTaskEntity> result = null;
        // Any exception while reading or parsing is caught and printed, leaving result null; this
        // includes a NullPointerException from a null body.
        try {
            result = JsonParser.fromJson(response.body().string(), new TypeToken<HttpResult<MelteFenTaskEntity>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Observers get either the parsed HttpResult or null. The code inside the HttpResult is
        // not checked here.
        viewModel.taskLiveData.postValue(result);
    }
}
