/*
 * Turns the outcome of an OkHttp call into LiveData updates on AiHistoryViewModel: both outcomes
 * clear loadingState, and responseBody gets the body text, or null on failure.
 */
package com.tormetra.libaihistory.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class AiHistoryResponseCallback implements Callback {
    public final AiHistoryViewModel viewModel;

    public AiHistoryResponseCallback(AiHistoryViewModel ref) {
        this.viewModel = ref;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException e) {
        viewModel.loadingState.postValue(false);
        viewModel.responseBody.postValue(null);
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        // Reading the body first means loadingState stays set until the text is in hand.
        String string = response.body().string();
        viewModel.loadingState.postValue(false);
        viewModel.responseBody.postValue(string);
    }
}
