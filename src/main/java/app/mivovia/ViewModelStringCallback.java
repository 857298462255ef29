package app.mivovia;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Publishes ChatInfoViewModel.detailResult: the body on success, an empty string on failure. Loading is
 * not touched.
 */
public final class ViewModelStringCallback implements Callback {

    public final ChatInfoViewModel viewModel;

    public ViewModelStringCallback(ChatInfoViewModel chatInfoViewModel) {
        viewModel = chatInfoViewModel;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        viewModel.detailResult.postValue("");
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        viewModel.detailResult.postValue(body);
    }
}
