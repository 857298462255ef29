/*
 * OkHttp callback that receives a request's outcome and discards it; the kind argument is not
 * stored.
 */
package com.tormetra.baselib.utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class FunnelReportCallback implements Callback {

    public FunnelReportCallback(int kind) {
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        String message = e.getMessage();
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // string() reads the body fully and closes it.
        String resultStr = response.body().string();
    }
}
