/*
 * Turns the outcome of a words request into updates of AiMusicWordsViewModel. It clears the
 * loading flag on failure and success alike, and on success it publishes the raw response body.
 */
package com.tormetra.libaimusic.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class MusicWordsCallback implements Callback {
    public final AiMusicWordsViewModel viewModel;

    public MusicWordsCallback(AiMusicWordsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        viewModel.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                viewModel.loadingData.setValue(false);
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        final String body;
        try {
            // The body is read here on the callback thread; a read failure is routed to onFailure,
            // so loading still ends.
            body = response.body().string();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        viewModel.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Loading is cleared before the result is set, so observers of the result already
                // see loading as false.
                viewModel.loadingData.setValue(false);
                viewModel.resultData.setValue(body);
            }
        });
    }
}
