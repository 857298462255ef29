package com.tormetra.baselib.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An OkHttp callback that reads the reply body as a string and hands it, or the failure message, to
 * the subclass on the main thread (subclasses show toasts and set LiveData values directly).
 * A reply with an HTTP error status counts as a failure.
 */
public abstract class RequestCallback implements Callback {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract void onSuccess(String data);

    public abstract void onFailed(String msg);

    @Override
    public void onFailure(Call call, IOException e) {
        String msg = e.getMessage();
        MAIN.post(() -> onFailed(msg));
    }

    @Override
    public void onResponse(Call call, Response response) {
        String body;
        try (ResponseBody responseBody = response.body()) {
            if (!response.isSuccessful()) {
                String msg = "HTTP " + response.code();
                MAIN.post(() -> onFailed(msg));
                return;
            }
            body = responseBody == null ? "" : responseBody.string();
        } catch (IOException e) {
            String msg = e.getMessage();
            MAIN.post(() -> onFailed(msg));
            return;
        }
        MAIN.post(() -> onSuccess(body));
    }
}
