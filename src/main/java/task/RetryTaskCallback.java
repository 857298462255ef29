package task;

import java.io.IOException;
import java.util.HashMap;

import app.ai.callback.AiTaskViewModel;
import json.JsonParser;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answers the retryhumantask request: tags the response with its task id and publishes it to
 * deleteTaskResult, whose observer reads "taskId" and "param".
 */
public final class RetryTaskCallback implements Callback {
    public final AiTaskViewModel viewModel;
    public final String taskId;

    public RetryTaskCallback(AiTaskViewModel viewModel, String taskId) {
        this.viewModel = viewModel;
        this.taskId = taskId;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        // A failure clears loading and publishes an empty result, which the observer shows as a
        // network error.
        viewModel.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                viewModel.loadingState.postValue(false);
                viewModel.deleteTaskResult.postValue("");
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String param = response.body().string();
        final HashMap<String, Object> map = new HashMap<>();
        map.put("taskId", taskId);
        map.put("param", param);
        viewModel.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                viewModel.loadingState.postValue(false);
                viewModel.deleteTaskResult.postValue(JsonParser.toJson(map));
            }
        });
    }
}
