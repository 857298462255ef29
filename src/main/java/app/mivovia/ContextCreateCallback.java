package app.mivovia;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer of create_context. loading is cleared first on both paths; contextResult gets the body,
 * or null on failure.
 */
public final class ContextCreateCallback implements Callback {

    public final ChatMessageViewModel viewModel;

    public ContextCreateCallback(ChatMessageViewModel chatMessageViewModel) {
        viewModel = chatMessageViewModel;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        viewModel.loading.postValue(Boolean.FALSE);
        viewModel.contextResult.postValue(null);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        viewModel.loading.postValue(Boolean.FALSE);
        String body = response.body().string();
        viewModel.contextResult.postValue(body);
    }
}
