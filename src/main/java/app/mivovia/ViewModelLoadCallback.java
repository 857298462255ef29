/*
 * Ends a MivoViaViewModel request by clearing loading and publishing on result the reply body, or
 * an empty string on failure. On success the body is read before loading is cleared.
 */
package app.mivovia;

import java.io.IOException;

import mivovia.MivoViaViewModel;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ViewModelLoadCallback implements Callback {

    public final MivoViaViewModel viewModel;

    public ViewModelLoadCallback(MivoViaViewModel downloadFileTask) {
        viewModel = downloadFileTask;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        viewModel.loading.postValue(Boolean.FALSE);
        viewModel.result.postValue("");
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        viewModel.loading.postValue(Boolean.FALSE);
        viewModel.result.postValue(body);
    }
}
