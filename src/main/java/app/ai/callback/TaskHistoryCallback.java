/*
 * Pairs a response body with the task id given at construction, parses the pair with JsonParser on
 * the view model's main handler, and posts the entity to videoResult. Whether the request fails or
 * succeeds, loadingState is set to false.
 */
package app.ai.callback;

import json.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class TaskHistoryCallback implements Callback {
    public final AiTaskViewModel host;
    public final String taskId;

    public TaskHistoryCallback(AiTaskViewModel host, String taskId) {
        this.host = host;
        this.taskId = taskId;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        host.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // On failure videoResult is left untouched.
                host.loadingState.postValue(false);
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        final Map<String, Object> map1 = new HashMap<>();
        // The map holds exactly two entries, "taskId" and "param", and the Runnable only reads it
        // after this method has filled it.
        map1.put("taskId", taskId);
        map1.put("param", body);
        host.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                host.loadingState.postValue(false);
                host.videoResult.postValue(JsonParser.parseEntity(map1));
            }
        });
    }
}
