package mivovia;

import java.io.IOException;

import app.mivovia.RequestViewModel;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer of the custom game-play start_task request (StartGamePlayTaskRunnable): loading ends and
 * the body goes to RequestViewModel.extraResult, which AiCustomGameAudioCheckObserver reads
 * ("audioIsPass"). A failed request publishes "" so the observer finds an abnormal response.
 */
public final class RequestCallback implements Callback {

    public final RequestViewModel viewModel;

    public RequestCallback(RequestViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        viewModel.loading.postValue(Boolean.FALSE);
        viewModel.extraResult.postValue("");
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        viewModel.loading.postValue(Boolean.FALSE);
        viewModel.extraResult.postValue(body);
    }
}
