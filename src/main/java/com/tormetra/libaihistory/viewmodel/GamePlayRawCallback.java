/*
 * Delivers a request's raw reply text to statusMessage, or null on a network failure. In both
 * cases loadingState is set to false.
 */
package com.tormetra.libaihistory.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class GamePlayRawCallback implements Callback {
    public final AiHistoryViewModel viewModel;

    public GamePlayRawCallback(AiHistoryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        viewModel.loadingState.postValue(Boolean.FALSE);
        viewModel.statusMessage.postValue(null);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is read in full first, and loading is turned off only after that read returns.
        String string = response.body().string();
        viewModel.loadingState.postValue(Boolean.FALSE);
        viewModel.statusMessage.postValue(string);
    }
}
