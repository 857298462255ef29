package com.tormetra.libpicdance.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * No-op implementation of Callback for requests that don't require response handling.
 * This callback can be used when you don't need to process the response.
 */
public final class NoOpCallback implements Callback {

    /**
     * Failures and responses are both dropped, so the caller gets no signal that the request has
     * ended.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        // No-op: do nothing on failure
    }

    @Override
    public void onResponse(Call call, Response response) {
        // No-op: do nothing on response
        response.close();
    }
}
