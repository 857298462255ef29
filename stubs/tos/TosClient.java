// Stand-in for the object-storage SDK (Volcengine TOS, under the renamed packages the app imports): only the members the app calls.
package tos;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import com.tormetra.baselib.net.ServerAddressInterceptor;

import okhttp3.OkHttpClient;
import options.UploadOptions;

/** The HTTP client of the object store, set up from the upload options. */
public class TosClient implements Closeable {
    public final UploadOptions options;
    public final OkHttpClient httpClient;
    /**
     * Whether to compare the server's checksum of each upload; this stand-in doesn't compute
     * checksums, so only false (the app's setting) is honoured.
     */
    public boolean verifyChecksum;

    public TosClient(UploadOptions options) {
        this.options = options;
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(new ServerAddressInterceptor())
                .connectTimeout(options.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(options.readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(options.writeTimeout, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(options.retryCount > 0);
        if (options.proxy != null) {
            builder.proxy(options.proxy);
        }
        httpClient = builder.build();
    }

    /** Frees the client's connections and threads. */
    @Override
    public void close() throws IOException {
        httpClient.dispatcher().executorService().shutdown();
        httpClient.connectionPool().evictAll();
    }
}
