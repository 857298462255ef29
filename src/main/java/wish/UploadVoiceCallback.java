package wish;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reply of wish/upload_voice: the body goes to errorMessage ("" on failure), where the page reads
 * whether the upload passed, and loading ends.
 */
public final class UploadVoiceCallback implements Callback {
    public final SoundRecordViewModel viewModel;

    public UploadVoiceCallback(SoundRecordViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        viewModel.loading.postValue(Boolean.FALSE);
        viewModel.errorMessage.postValue("");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body() != null ? response.body().string() : "";
        viewModel.loading.postValue(Boolean.FALSE);
        viewModel.errorMessage.postValue(body);
    }
}
