package com.tormetra.libpicdance.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback implementation that handles basic loading state management.
 * This callback sets the loading state to false when the request completes,
 * regardless of success or failure, and updates the content with the response.
 */
public final class LoadingStateCallback implements Callback {

    public final ZaltaRelBaseViewModel viewModel;

    public LoadingStateCallback(ZaltaRelBaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A failure changes only loading, and content keeps its previous value.
        viewModel.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                viewModel.loading.postValue(false);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read on the network thread because it can be read only once, and the string
        // is captured by the Runnable.
        String body = response.body().string();
        viewModel.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // loading changes before content is set.
                viewModel.loading.postValue(false);
                viewModel.content.postValue(body);
            }
        });
    }
}
