/*
 * An HttpClient callback that writes request errors and pevt report JSON to logcat at debug level
 * under the tag "applog", and does nothing else.
 */
package com.tormetra.baselib.utils;

import android.util.Log;

import httpclient.HttpClient;

public final class LoggingNetListener implements HttpClient.HttpCallback {

    @Override
    public void onRequestError(int status, String msg) {
        Log.d("applog", "onRequestError1_code=" + status + ",msg=" + msg);
    }

    @Override
    public void onPevtReport(String json) {
        Log.d("applog", "pevtreport=" + json);
    }
}
