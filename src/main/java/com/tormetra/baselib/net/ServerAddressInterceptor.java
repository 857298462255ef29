package com.tormetra.baselib.net;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one place that reads the server setting: the system property {@code app.server} (for example
 * {@code http://127.0.0.1:39213}). When it is set, every request of a client that adds this
 * interceptor goes to that address, its path and query kept, whatever host the code names; unset,
 * requests go out as written.
 */
public class ServerAddressInterceptor implements Interceptor {
    public static final String SETTING = "app.server";

    /** The address every request goes to, or null when the setting is unset. */
    public static HttpUrl serverAddress() {
        String value = System.getProperty(SETTING);
        return value == null || value.isEmpty() ? null : HttpUrl.parse(value);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl server = serverAddress();
        if (server == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(server.scheme()).host(server.host()).port(server.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
