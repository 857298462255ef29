/*
 * Works like TaskDetailCallback but posts to singTaskResult: the body and the requested taskId go
 * into one JSON map, and loadingState is cleared either way.
 */
package app.ai.callback;

import java.io.IOException;
import java.util.HashMap;

import json.JsonParser;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class TaskStatusCallback implements Callback {
    public final AiTaskViewModel viewModel;
    public final String taskId;

    public TaskStatusCallback(AiTaskViewModel viewModel, String str) {
        this.viewModel = viewModel;
        this.taskId = str;
    }

    @Override
    public final void onFailure(Call call, final IOException iOException) {
        viewModel.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                // Failure only clears loadingState; singTaskResult receives no value.
                viewModel.loadingState.postValue(false);
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String param = response.body().string();
        final HashMap<String, Object> map = new HashMap<>();
        // Taken from the constructor, so it identifies the request even if the body does not
        // contain the id.
        map.put("taskId", taskId);
        map.put("param", param);
        viewModel.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                viewModel.loadingState.postValue(false);
                viewModel.singTaskResult.postValue(JsonParser.toJson(map));
            }
        });
    }
}
