/*
 * An HttpClient callback whose two methods ignore their arguments, for callers that need a
 * listener but no reaction.
 */
package com.tormetra.baselib.utils;

import httpclient.HttpClient;

public final class NoOpNetListener implements HttpClient.HttpCallback {
    @Override
    public void onRequestError(int status, String msg) {
    }

    @Override
    public void onPevtReport(String json) {
    }
}
