/*
 * OkHttp callback that passes both outcomes of a call to AiScriptAnswerActivity's handler, so the
 * follow-up work runs there. A failure posts a TaskRunner with code 22 and the exception. A
 * response is read into a string, which is empty when there is no body, and posted as an
 * ActionTask with code 26.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import java.io.IOException;

import app.tasks.ActionTask;
import app.tasks.TaskRunner;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class AiScriptAnswerCallback implements Callback {
    public final AiScriptAnswerActivity activity;

    public AiScriptAnswerCallback(AiScriptAnswerActivity activity2) {
        this.activity = activity2;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException e) {
        this.activity.handler.post(new TaskRunner(this, 22, e));
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        String responseString;
        // The body is read here, since string() consumes it, and only the resulting text is handed
        // to the handler.
        if (response.body() == null) {
            responseString = "";
        } else {
            responseString = response.body().string();
        }
        this.activity.handler.post(new ActionTask(this, 26, responseString));
    }
}
