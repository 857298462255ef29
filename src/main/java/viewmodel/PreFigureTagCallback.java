package viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reply of the wish pre-figure tag list: the body goes to imageTagLiveData, an empty string on
 * failure.
 */
public final class PreFigureTagCallback implements Callback {
    public final WishViewModel viewModel;

    public PreFigureTagCallback(WishViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        viewModel.imageTagLiveData.postValue("");
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        viewModel.imageTagLiveData.postValue(response.body().string());
    }
}
