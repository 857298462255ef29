/*
 * Publishes a request's outcome on ChatTextViewModel.result: the reply body on success and an
 * empty string on failure. A failure therefore looks the same to observers as an empty reply.
 */
package app.mivovia;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class TextResultCallback implements Callback {

    public final ChatTextViewModel viewModel;

    public TextResultCallback(ChatTextViewModel chatTextViewModel) {
        viewModel = chatTextViewModel;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        viewModel.result.postValue("");
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        viewModel.result.postValue(body);
    }
}
