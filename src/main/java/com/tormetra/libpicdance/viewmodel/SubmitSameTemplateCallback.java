package com.tormetra.libpicdance.viewmodel;

import java.io.IOException;

import app.guide.SwitchRunnable;
import app.trailer.ai.UiTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback implementation that handles the completion of same template submission requests.
 * This callback processes the response from the server for same template submissions
 * and delegates the handling to the Runnable for updating the UI.
 */
public final class SubmitSameTemplateCallback implements Callback {

    public final AiZaltaRelViewModel viewModel;

    public SubmitSameTemplateCallback(AiZaltaRelViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // This runs on an OkHttp thread, so the failure is handed to the main handler.
        viewModel.mainHandler.post(new UiTask(12, this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body can be read only once, so it is read here and only its text is posted.
        String responseText = response.body().string();
        viewModel.mainHandler.post(new SwitchRunnable(this, 18, responseText));
    }
}
