/*
 * Forwards a request's raw reply text to the view model. Both success and failure set loadingState
 * to false. Success then posts the body to statusMessage, and failure posts null.
 */
package com.tormetra.libaihistory.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class CalsaRixRawCallback implements Callback {
    public final AiHistoryViewModel viewModel;

    public CalsaRixRawCallback(AiHistoryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        viewModel.loadingState.postValue(Boolean.FALSE);
        viewModel.statusMessage.postValue(null);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String string = response.body().string();
        // Loading is cleared only after the body has been read in full.
        viewModel.loadingState.postValue(Boolean.FALSE);
        viewModel.statusMessage.postValue(string);
    }
}
