/*
 * Parses a successful response for dancePageResult and clears loadingState on both outcomes. All
 * LiveData updates run in a Runnable posted to the view model's main handler.
 */
package app.ai.callback;

import android.support.v4.media.StringAndConfigHelper;

import json.JsonParser;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ResponseRefreshCallback implements Callback {
    public final AiTaskViewModel host;
    public final int isRefresh;

    public ResponseRefreshCallback(AiTaskViewModel host, int isRefresh) {
        this.host = host;
        this.isRefresh = isRefresh;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        host.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Failure leaves dancePageResult unchanged.
                host.loadingState.postValue(false);
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        // Unlike the other refresh callbacks, this one uses the keys "responseParam" and
        // "isRefresh" and stores the flag as text, so an isRefresh of 1 becomes "1" and JsonParser
        // receives only strings.
        final HashMap map = StringAndConfigHelper.newSingleEntryMap("responseParam", body);
        map.put("isRefresh", String.valueOf(isRefresh));
        host.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                host.loadingState.postValue(false);
                host.dancePageResult.postValue(JsonParser.parseEntity(map));
            }
        });
    }
}
