package com.tormetra.baselib.mgr;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback of the pay-behaviour report (UserManage.reportPayment). The reply is read and logged
 * with the page and event it belongs to; nothing else depends on it.
 */
public final class PayBehaveLogCallback implements Callback {
    public final int fromType;
    public final int eventId;

    public PayBehaveLogCallback(int fromType, int eventId) {
        this.fromType = fromType;
        this.eventId = eventId;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Log.d("paybehavelog", "fromType=" + fromType + " eventID=" + eventId + " failed: " + e.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // string() reads the whole body and closes it, which releases the connection.
        String result = response.body().string();
        Log.d("paybehavelog", "fromType=" + fromType + " eventID=" + eventId + " result: " + result);
    }
}
