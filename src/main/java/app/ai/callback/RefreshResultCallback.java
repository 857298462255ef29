/*
 * Delivers parsed responses to avatarResult for an AiTaskViewModel. A successful body is wrapped
 * with is_refresh 0 in a map, parsed by JsonParser inside a Runnable on the view model's main
 * handler, and posted; every outcome clears loadingState.
 */
package app.ai.callback;

import android.support.v4.media.StringAndConfigHelper;

import json.JsonParser;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class RefreshResultCallback implements Callback {
    public final AiTaskViewModel host;
    public final int isRefresh;

    public RefreshResultCallback(AiTaskViewModel host) {
        this.host = host;
        // No constructor argument sets this value, so it stays 0 for every instance.
        this.isRefresh = 0;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        host.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only loadingState changes on failure; avatarResult keeps its previous value.
                host.loadingState.postValue(false);
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        // The body goes into the map under "param", and the flag is added under "is_refresh".
        final HashMap map1 = StringAndConfigHelper.newSingleEntryMap("param", body);
        map1.put("is_refresh", isRefresh);
        host.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                host.loadingState.postValue(false);
                host.avatarResult.postValue(JsonParser.parseEntity(map1));
            }
        });
    }
}
