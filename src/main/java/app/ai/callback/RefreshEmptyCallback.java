/*
 * Turns a response body, tagged with the refresh flag given at construction, into a parsed entity
 * for photoResult. Unlike the sibling callbacks, it posts to LiveData straight from the OkHttp
 * thread and relies on postValue to move values to the main thread.
 */
package app.ai.callback;

import android.support.v4.media.StringAndConfigHelper;

import json.JsonParser;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class RefreshEmptyCallback implements Callback {
    public final AiTaskViewModel host;
    public final int isRefresh;

    public RefreshEmptyCallback(AiTaskViewModel host, int isRefresh) {
        this.host = host;
        this.isRefresh = isRefresh;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        host.loadingState.postValue(false);
        // On failure an empty string is posted, so observers receive a value even when the request
        // does not complete.
        host.photoResult.postValue("");
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        final HashMap map = StringAndConfigHelper.newSingleEntryMap("param", body);
        // The flag is stored as an Integer under "is_refresh", next to the body under "param".
        map.put("is_refresh", isRefresh);
        host.loadingState.postValue(false);
        host.photoResult.postValue(JsonParser.parseEntity(map));
    }
}
