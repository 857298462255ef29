/*
 * Handles the upload_commit reply that UploadRunnable enqueues. Both paths clear
 * TaskDetailViewModel.loading and then post to its errorResult: an empty string on a network
 * failure, the raw body on any HTTP reply.
 */
package app.mivovia;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class TaskDetailCallback implements Callback {
    public final TaskDetailViewModel viewModel;

    public TaskDetailCallback(TaskDetailViewModel taskDetailViewModel) {
        this.viewModel = taskDetailViewModel;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        iOException.printStackTrace();
        this.viewModel.loading.postValue(Boolean.FALSE);
        this.viewModel.errorResult.postValue("");
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        // string() reads the whole body and closes it, so no separate close is needed; a read
        // error propagates to OkHttp as IOException.
        String strString = response.body().string();
        this.viewModel.loading.postValue(Boolean.FALSE);
        this.viewModel.errorResult.postValue(strString);
    }
}
