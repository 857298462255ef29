package viewmodel;

import java.io.IOException;

import app.ai.callback.AiTaskViewModel;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer of /papp/ai_audio/del: lowers the loading flag and posts the reply body to
 * audioListResult, where the music history's DeleteHistoryObserver removes the deleted rows. A
 * failed request only lowers the flag: the list stays as it was.
 */
public final class AudioDeleteCallback implements Callback {
    public final AiTaskViewModel viewModel;

    public AudioDeleteCallback(AiTaskViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        viewModel.setLoading(false);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body() == null ? "" : response.body().string();
        viewModel.setLoading(false);
        viewModel.audioListResult.postValue(body);
    }
}
