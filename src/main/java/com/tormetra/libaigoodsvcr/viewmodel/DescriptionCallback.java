package com.tormetra.libaigoodsvcr.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer of start_task (the description, pictures and settings sent by AiPelreNorControl): the
 * body goes to makeResult unparsed, an empty string when the request failed.
 */
public final class DescriptionCallback implements Callback {
    public final PelreNorMakeViewModel viewModel;

    public DescriptionCallback(PelreNorMakeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        viewModel.makeResult.postValue("");
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        viewModel.makeResult.postValue(response.body().string());
    }
}
