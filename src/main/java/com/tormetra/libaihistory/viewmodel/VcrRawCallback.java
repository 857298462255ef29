/*
 * Reports a finished request by clearing loadingState and posting the body text to responseBody.
 * It posts null instead when the call fails or reading its body throws an IOException.
 */
package com.tormetra.libaihistory.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class VcrRawCallback implements Callback {
    public final AiHistoryViewModel viewModel;

    public VcrRawCallback(AiHistoryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        viewModel.loadingState.postValue(Boolean.FALSE);
        viewModel.responseBody.postValue(null);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String string;
        try {
            string = response.body().string();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        // These posts run only after string() has returned the full body, so responseBody never
        // gets a partial body from this path.
        viewModel.loadingState.postValue(Boolean.FALSE);
        viewModel.responseBody.postValue(string);
    }
}
