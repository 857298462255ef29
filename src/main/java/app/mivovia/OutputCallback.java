/*
 * Ends a ReportViewModel request by clearing loading and publishing the reply body on shareResult,
 * or null when the request fails. Loading is cleared before the body is read, so it drops even if
 * reading the body throws.
 */
package app.mivovia;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class OutputCallback implements Callback {

    public final ReportViewModel viewModel;

    public OutputCallback(ReportViewModel reportViewModel) {
        viewModel = reportViewModel;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        viewModel.loading.postValue(Boolean.FALSE);
        viewModel.shareResult.postValue(null);
    }

    @Override
    public final void onResponse(Call responseCall, Response response) throws IOException {
        viewModel.loading.postValue(Boolean.FALSE);
        String body = response.body().string();
        viewModel.shareResult.postValue(body);
    }
}
