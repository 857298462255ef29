package viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reply of the wish background music list: the body goes to bgmListLiveData, an empty string on
 * failure.
 */
public final class BgmListCallback implements Callback {
    public final WishViewModel viewModel;

    public BgmListCallback(WishViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        viewModel.bgmListLiveData.postValue("");
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        viewModel.bgmListLiveData.postValue(response.body().string());
    }
}
