package tagmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import viewmodel.WishHappyTagViewModel;

/**
 * Reply of the wish pre-figure tag list: the body goes to tagList, an empty string on failure.
 */
public final class TagListCallback implements Callback {
    public final WishHappyTagViewModel viewModel;

    public TagListCallback(WishHappyTagViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        viewModel.tagList.postValue("");
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        viewModel.tagList.postValue(response.body().string());
    }
}
