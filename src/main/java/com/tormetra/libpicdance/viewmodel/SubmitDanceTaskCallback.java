package com.tormetra.libpicdance.viewmodel;

import com.tormetra.deepvideoAIgenerator.ui.fragments.SwitchDispatchRunnable;

import belvolin.make.UiTaskRunnable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback implementation that handles the completion of dance task submission requests.
 * This callback processes the response from the server for dance task submissions
 * and delegates the handling to the Runnable for updating the UI.
 */
public final class SubmitDanceTaskCallback implements Callback {

    public final AiZaltaRelViewModel viewModel;

    public SubmitDanceTaskCallback(AiZaltaRelViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // The callback runs on an OkHttp thread, so UI work is posted to the main handler.
        viewModel.mainHandler.post(new UiTaskRunnable(8, this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body can be read only once, so its text is captured here and given to the posted
        // Runnable.
        String responseText = response.body().string();
        viewModel.mainHandler.post(new SwitchDispatchRunnable(this, 27, responseText));
    }
}
