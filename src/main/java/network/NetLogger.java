package network;

import android.util.Log;

import java.io.IOException;

import httpclient.HttpClient;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.tormetra.baselib.net.ServerAddressInterceptor;

/**
 * Posts the attribution and retention reports: the body is a form-encoded text such as
 * "param=...&appCode=...". The call runs on OkHttp's thread and so do the callbacks; a listener
 * hands UI work to the main thread itself.
 */
public final class NetLogger {

    private static final String TAG = "NetLogger";
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    private static OkHttpClient client;

    private NetLogger() {
    }

    /** Told the response body of a 2xx answer, or the HTTP code (-1 without an answer) and why not. */
    public interface NetListener {
        void onSuccess(String responseBody);

        default void onError(int code, String msg) {
            Log.w(TAG, "request failed: " + code + " " + msg);
        }
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(new ServerAddressInterceptor()).build();
        }
        return client;
    }

    private static Call newCall(String url, String formBody) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(FORM, formBody == null ? "" : formBody))
                .build();
        return client().newCall(request);
    }

    public static void post(String url, String formBody, final NetListener listener) {
        newCall(url, formBody).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(-1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    String text;
                    try {
                        text = body == null ? "" : body.string();
                    } catch (IOException e) {
                        listener.onError(response.code(), String.valueOf(e.getMessage()));
                        return;
                    }
                    if (response.isSuccessful()) {
                        listener.onSuccess(text);
                    } else {
                        listener.onError(response.code(), text.isEmpty() ? response.message() : text);
                    }
                }
            }
        });
    }

    public static void request(String url, String formBody, NetListener listener) {
        post(url, formBody, listener);
    }

    /** Posts a report; errors go to onRequestError, the answer of a 2xx call to onPevtReport. */
    public static void postAsync(String url, String formBody, final HttpClient.HttpCallback callback) {
        post(url, formBody, new NetListener() {
            @Override
            public void onSuccess(String responseBody) {
                callback.onPevtReport(responseBody);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onRequestError(code, msg);
            }
        });
    }
}
