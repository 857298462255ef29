/*
 * Delivers the random_content reply to SoundRecordViewModel. Both outcomes clear loading first,
 * then post the raw body, or an empty string when the call fails.
 */
package wish;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reply of wish/random_content: the body goes to contentResult ("" on failure) and loading ends.
 */
public final class RandomContentCallback implements Callback {
    public final SoundRecordViewModel viewModel;

    public RandomContentCallback(SoundRecordViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        viewModel.loading.postValue(Boolean.FALSE);
        viewModel.contentResult.postValue("");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A reply without a body is posted as an empty string, the same as a failure; string()
        // reads the whole body.
        String body = response.body() != null ? response.body().string() : "";
        viewModel.loading.postValue(Boolean.FALSE);
        viewModel.contentResult.postValue(body);
    }
}
