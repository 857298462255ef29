package com.tormetra.deepvideoAIgenerator.widgets;

import com.tormetra.deepvideoAIgenerator.ui.fragments.UiActionRunnable;

import java.io.IOException;

import dispatch.DispatchRunnable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * Callback of the widget's character extraction request. OkHttp calls it off the main thread;
 * both outcomes are posted to the widget's main-looper handler before any view is touched.
 */
public final class PersonExtractCallback implements Callback {

    public final QuateTorPersonSelectWidget outer;
    public final FormBody requestBody;

    public PersonExtractCallback(QuateTorPersonSelectWidget outer, FormBody requestBody) {
        this.outer = outer;
        this.requestBody = requestBody;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        outer.handler.post(new UiActionRunnable(this, 7, requestBody));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is read here on the callback thread, and only the string is passed to the main
        // thread. The loading mark of the request's style (form field 1) is cleared.
        String resString;
        try {
            resString = response.body().string();
        } catch (IOException e) {
            outer.loadingMap.put(requestBody.value(1), false);
            onFailure(call, e);
            return;
        }
        outer.loadingMap.put(requestBody.value(1), false);
        outer.handler.post(new DispatchRunnable(this, resString, requestBody, 11));
    }
}
