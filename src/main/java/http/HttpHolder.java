package http;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import com.tormetra.baselib.net.ServerAddressInterceptor;

/**
 * The OkHttp client shared by the PPT file checks, and the main-thread handler their results are
 * posted to.
 */
public final class HttpHolder {
    public static final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ServerAddressInterceptor()).build();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpHolder() {
    }
}
