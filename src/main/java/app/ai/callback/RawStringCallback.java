/*
 * Clears the owning view model's loading flag when an OkHttp request ends, and on success
 * publishes the raw response body string to audioListResult without parsing. Both paths post their
 * work to the view model's main handler.
 */
package app.ai.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class RawStringCallback implements Callback {
    public final AiTaskViewModel host;
    public RawStringCallback(AiTaskViewModel host) {
        this.host = host;
    }
    @Override
    public final void onFailure(Call call, IOException e) {
        host.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A failure posts nothing to audioListResult, so observers keep its previous
                // value.
                host.loadingState.postValue(false);
            }
        });
    }
    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // string() reads the whole body once on the network thread, and the final local is what
        // the posted Runnable captures.
        final String body = response.body().string();
        host.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                host.loadingState.postValue(false);
                host.audioListResult.postValue(body);
            }
        });
    }
}
