/*
 * Wraps the human task history response in a JSON map together with the refresh value that
 * loadHumanHistory was given, and posts it to humanListResult. On failure it posts an empty String
 * instead.
 */
package app.ai.callback;

import java.io.IOException;
import java.util.HashMap;

import json.JsonParser;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class HumanTaskCallback implements Callback {
    public final AiTaskViewModel viewModel;
    public final int refresh;

    public HumanTaskCallback(AiTaskViewModel viewModel, int i) {
        this.viewModel = viewModel;
        this.refresh = i;
    }

    @Override
    public final void onFailure(Call call, final IOException iOException) {
        // Posts directly from the network thread; postValue delivers the value to observers on the
        // main thread.
        viewModel.loadingState.postValue(false);
        viewModel.humanListResult.postValue("");

    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String response2 = response.body().string();
        HashMap map = android.support.v4.media.StringAndConfigHelper.newSingleEntryMap("param", response2);
        // Stored as an Integer here, whereas ListRefreshCallback stores is_refresh as a String.
        map.put("is_refresh", refresh);
        viewModel.loadingState.postValue(false);
        viewModel.humanListResult.postValue(JsonParser.toJson(map));
    }
}
