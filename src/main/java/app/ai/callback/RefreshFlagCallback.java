/*
 * Handles a paged request for an AiTaskViewModel. On success it stores the body and the caller's
 * isRefresh value in a map, parses the map with JsonParser and posts the result to songPageResult.
 * Either way loadingState is cleared, and all updates run in a Runnable on the view model's main
 * handler.
 */
package app.ai.callback;

import android.support.v4.media.StringAndConfigHelper;

import json.JsonParser;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class RefreshFlagCallback implements Callback {
    public final AiTaskViewModel host;
    public final int isRefresh;

    public RefreshFlagCallback(AiTaskViewModel host, int isRefresh) {
        this.host = host;
        this.isRefresh = isRefresh;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        host.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                host.loadingState.postValue(false);
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        final HashMap map1 = StringAndConfigHelper.newSingleEntryMap("param", body);
        // The map is filled before posting and only read inside the Runnable, so it must not
        // change after this point.
        map1.put("is_refresh", isRefresh);
        host.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                host.loadingState.postValue(false);
                host.songPageResult.postValue(
                        JsonParser.parseEntity(map1));
            }
        });
    }
}
