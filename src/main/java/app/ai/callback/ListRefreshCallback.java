/*
 * Builds a JSON map from the music-list body and the refresh value and posts it to
 * musicListResult. It also clears the loading flag that loadMusicList checks, at once on failure
 * and after a 300 ms delay on success.
 */
package app.ai.callback;

import java.io.IOException;
import java.util.HashMap;

import json.JsonParser;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ListRefreshCallback implements Callback {
    public final AiTaskViewModel viewModel;
    public final int refresh;

    public ListRefreshCallback(AiTaskViewModel viewModel, int i) {
        this.viewModel = viewModel;
        this.refresh = i;
    }

    @Override
    public final void onFailure(Call call, final IOException iOException) {
        this.viewModel.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                viewModel.loadingState.postValue(false);
                viewModel.musicListResult.postValue("");
                // Cleared at once so that a retry is possible straight away after a failure.
                viewModel.loading = false;
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        final String param = response.body().string();
        final HashMap<String, Object> map = new HashMap<>();
        // Both values are stored as Strings, so a refresh value of 1 gives is_refresh "1".
        map.put("is_refresh", "" + refresh);
        map.put("param", "" + param);
        viewModel.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                viewModel.loadingState.postValue(false);
                viewModel.musicListResult.postValue(JsonParser.toJson(map));
                // The flag stays set for 300 ms after the list is posted, so any loadMusicList
                // call in that window is dropped.
                viewModel.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        viewModel.loading = false;
                    }
                }, 300);
            }
        });
    }
}
