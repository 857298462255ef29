package viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer of /papp/ai_ppt/start_task: lowers the outline page's loading flag and posts the reply
 * body (or "" when the request failed, which MakePptObserver shows as no network) to
 * makePptLiveData.
 */
public final class StartTaskCallback implements Callback {
    public final AiPptViewModel viewModel;

    public StartTaskCallback(AiPptViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        viewModel.loadingLiveData.postValue(Boolean.FALSE);
        viewModel.makePptLiveData.postValue("");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body() == null ? "" : response.body().string();
        viewModel.loadingLiveData.postValue(Boolean.FALSE);
        viewModel.makePptLiveData.postValue(body);
    }
}
