/*
 * Posts the raw text of a finished request to statusMessage, or null if the call fails.
 * loadingState goes to false on both paths.
 */
package com.tormetra.libaihistory.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ProductRawCallback implements Callback {
    public final AiHistoryViewModel viewModel;

    public ProductRawCallback(AiHistoryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        // The flag is cleared before statusMessage is posted, on this path as on success.
        viewModel.loadingState.postValue(Boolean.FALSE);
        viewModel.statusMessage.postValue(null);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String string = response.body().string();
        viewModel.loadingState.postValue(Boolean.FALSE);
        viewModel.statusMessage.postValue(string);
    }
}
