/*
 * Posts a response body unchanged to redrawResult and clears loadingState, both on the main
 * handler. On failure only loadingState is cleared.
 */
package app.ai.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class RefreshCallback implements Callback {
    public final AiTaskViewModel viewModel;

    public RefreshCallback(AiTaskViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, final IOException iOException) {
        viewModel.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                // Nothing is posted to redrawResult, so observers keep the last result they
                // received.
                viewModel.loadingState.postValue(false);
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        final String jsonResult = response.body().string();
        viewModel.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                viewModel.loadingState.postValue(false);
                viewModel.redrawResult.postValue(jsonResult);
            }
        });
    }
}
