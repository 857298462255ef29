/*
 * Clears QuateTorReportViewModel.loading however the request ends, then publishes on buttonResult
 * the reply body, or null when the request fails, so observers can tell a failure from an empty
 * body.
 */
package app.mivovia;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ContextCallback implements Callback {

    public final QuateTorReportViewModel viewModel;

    public ContextCallback(QuateTorReportViewModel quateTorReportViewModel) {
        viewModel = quateTorReportViewModel;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        viewModel.loading.postValue(Boolean.FALSE);
        viewModel.buttonResult.postValue(null);
    }

    @Override
    public final void onResponse(Call responseCall, Response response) throws IOException {
        viewModel.loading.postValue(Boolean.FALSE);
        String body = response.body().string();
        viewModel.buttonResult.postValue(body);
    }
}
