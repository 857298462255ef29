/*
 * Handles the reply to a task request keyed by a task id. The body and the id are put into a map,
 * parsed with JsonParser inside a Runnable on the view model's main handler, and posted to
 * deleteTaskResult; failures only clear loadingState.
 */
package app.ai.callback;

import json.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class TaskParamCallback implements Callback {
    public final AiTaskViewModel host;
    public final String taskId;

    public TaskParamCallback(AiTaskViewModel host, String taskId) {
        this.host = host;
        this.taskId = taskId;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        host.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A failed request posts nothing to deleteTaskResult, so its earlier value stays.
                host.loadingState.postValue(false);
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        final Map<String, Object> map1 = new HashMap<>();
        // The id is stored beside the body so the parsed result carries the task it belongs to,
        // and a null id stays null in the HashMap.
        map1.put("taskId", taskId);
        map1.put("param", body);
        host.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                host.loadingState.postValue(false);
                host.deleteTaskResult.postValue(JsonParser.parseEntity(map1));
            }
        });
    }
}
