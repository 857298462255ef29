/*
 * Delivers a response body to historyResult through the main handler and clears loadingState in
 * the same runnable. On failure it posts an empty String instead.
 */
package app.ai.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class UploadCallback implements Callback {
    public final AiTaskViewModel viewModel;

    public UploadCallback(AiTaskViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, final IOException iOException) {
        viewModel.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                viewModel.loadingState.postValue(false);
                // Posting a value here means observers still receive something after a failed
                // request.
                viewModel.historyResult.postValue("");
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // Read on the network thread; only the resulting String is passed to the main looper.
        final String res = response.body().string();

        viewModel.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                viewModel.loadingState.postValue(false);
                viewModel.historyResult.postValue(res);
            }
        });
    }
}
