package app.mivovia;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer of the game-play customize detail request: loading ends and the body goes to
 * RequestViewModel.statusMessage ("" when the request failed).
 */
public final class CustomizeDetailCallback implements Callback {

    public final RequestViewModel viewModel;

    public CustomizeDetailCallback(RequestViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        viewModel.loading.postValue(Boolean.FALSE);
        viewModel.statusMessage.postValue("");
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        viewModel.loading.postValue(Boolean.FALSE);
        viewModel.statusMessage.postValue(body);
    }
}
