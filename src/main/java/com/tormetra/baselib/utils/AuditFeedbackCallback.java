/*
 * OkHttp callback that discards each outcome: a response is closed without reading its body.
 */
package com.tormetra.baselib.utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class AuditFeedbackCallback implements Callback {
    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) {
        // Closing frees the unread body and its pooled connection.
        response.close();
    }
}
