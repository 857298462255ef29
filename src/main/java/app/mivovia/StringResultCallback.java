/*
 * Publishes a request's outcome on RequestViewModel.result: the reply body on success and null on
 * failure, so observers can tell a failure from an empty reply. Loading is not touched.
 */
package app.mivovia;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class StringResultCallback implements Callback {

    public final RequestViewModel viewModel;

    public StringResultCallback(RequestViewModel requestViewModel) {
        viewModel = requestViewModel;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        viewModel.result.postValue(null);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        viewModel.result.postValue(body);
    }
}
