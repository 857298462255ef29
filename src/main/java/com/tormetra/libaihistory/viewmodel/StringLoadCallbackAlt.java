/*
 * On success loadingState becomes false and the body text goes to responseBody. On an IOException,
 * whether from the call or from reading the body, the flag is cleared and null is posted.
 */
package com.tormetra.libaihistory.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class StringLoadCallbackAlt implements Callback {
    public final AiHistoryViewModel viewModel;

    public StringLoadCallbackAlt(AiHistoryViewModel viewModel) {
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
            // Delegating to onFailure keeps the failure state set in one place, and the return
            // skips the success posts.
            onFailure(call, e);
            return;
        }
        viewModel.loadingState.postValue(Boolean.FALSE);
        viewModel.responseBody.postValue(string);
    }
}
