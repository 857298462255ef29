package com.tormetra.deepvideoAIgenerator.viewmodel.trailer;

import com.tormetra.baselib.mgr.UserManage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Publishes the mixed-video schedule reply to TrailerViewModel.resultLiveData. A failed request is
 * reported and publishes nothing, so the screen stays as it is.
 */
public final class TrailerScheduleCallback implements Callback {

    public final TrailerViewModel viewModel;

    public TrailerScheduleCallback(TrailerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        UserManage.reportRequestError("queryMixSchedule", e.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String body = response.body() != null ? response.body().string() : null;
        if (body != null && !body.isEmpty()) {
            viewModel.resultLiveData.postValue(body);
        }
    }
}
