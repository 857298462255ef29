/*
 * Puts a task's detail response and the taskId it was requested for into one JSON map and posts it
 * to taskDetailResult. loadingState is cleared on both success and failure.
 */
package app.ai.callback;

import java.io.IOException;
import java.util.HashMap;

import json.JsonParser;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class TaskDetailCallback implements Callback {
    public final AiTaskViewModel viewModel;
    public final String taskId;

    public TaskDetailCallback(AiTaskViewModel viewModel, String str) {
        this.viewModel = viewModel;
        this.taskId = str;
    }

    @Override
    public final void onFailure(Call call, final IOException iOException) {
        viewModel.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                // Failure only clears loadingState; taskDetailResult receives no value.
                viewModel.loadingState.postValue(false);
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        final String jsonResult = response.body().string();
        final HashMap<String, Object> map = new HashMap<>();
        // The taskId comes from the constructor, not the response, so observers can match a body
        // to its request when detail requests overlap, as in {"taskId": id, "param": body}.
        map.put("taskId", taskId);
        map.put("param", jsonResult);
        viewModel.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                viewModel.loadingState.postValue(false);
                viewModel.taskDetailResult.postValue(JsonParser.toJson(map));
            }
        });
    }
}
