package com.tormetra.baselib.utils;

/**
 * Told whether a request that needs no data back succeeded.
 */
public interface ResultCallback {

    void onSuccess();

    void onError();
}
