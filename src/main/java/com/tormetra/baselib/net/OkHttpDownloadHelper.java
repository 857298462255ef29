package com.tormetra.baselib.net;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Builds clients for file downloads: the given interceptor sits on the network side so it sees
 * (and can wrap, e.g. to report progress) the raw response body, and the read timeout is long
 * enough for large files.
 */
public final class OkHttpDownloadHelper {
    private OkHttpDownloadHelper() {
    }

    public static OkHttpClient getClient(Interceptor interceptor) {
        return DataService.getOkHttpClient().newBuilder()
                .addNetworkInterceptor(interceptor)
                .readTimeout(5, TimeUnit.MINUTES)
                .build();
    }
}
