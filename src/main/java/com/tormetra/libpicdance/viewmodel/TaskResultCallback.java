/*
 * Handles the reply to a DanceTaskViewModel request. On failure it prints the stack trace and
 * posts an ActionRunner to the view model's main handler. On success it reads the whole body on
 * OkHttp's thread and posts a SwitchDispatchRunnable carrying the text.
 */
package com.tormetra.libpicdance.viewmodel;

import syrolin.ActionRunner;
import com.tormetra.deepvideoAIgenerator.ui.fragments.SwitchDispatchRunnable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback for requests made for DanceTaskViewModel.
 * The outcome is handed to a Runnable on the main thread.
 */
public final class TaskResultCallback implements Callback {

    public final DanceTaskViewModel viewModel;

    public TaskResultCallback(DanceTaskViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        viewModel.mainHandler.post(new ActionRunner(12, this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String responseText = response.body().string();
        viewModel.mainHandler.post(new SwitchDispatchRunnable(this, 26, responseText));
    }
}
