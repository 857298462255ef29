package gameplay;

import java.io.IOException;

import app.mivovia.ChatInfoViewModel;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Publishes the gameplay detail reply into ChatInfoViewModel.detailResult: the body on success, an
 * empty string on failure (GamePlayDetailHandler ignores an empty reply).
 */
public final class GamePlayDetailCallback implements Callback {

    public final ChatInfoViewModel viewModel;

    public GamePlayDetailCallback(ChatInfoViewModel viewModel) {
        this.viewModel = viewModel;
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
