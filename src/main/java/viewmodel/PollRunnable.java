/*
 * The runnable holds only its view model and task id, so the same instance can be posted again for
 * each poll. Each run enqueues one POST and returns at once. The reply arrives later on an OkHttp
 * thread, which is why state is written with postValue.
 */
package viewmodel;

import android.support.v4.media.FormBodyHelper;

import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * One schedule query for a figure still being generated (its taskId); the reply body goes to the
 * view model's state, an empty string when the request failed.
 */
public final class PollRunnable implements Runnable {
    public final WishHappyTagViewModel viewModel;
    public final String taskId;

    public PollRunnable(WishHappyTagViewModel viewModel, String taskId) {
        this.viewModel = viewModel;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        // FormBodyHelper builds the acsparam and appCode pair, and taskId is added to that builder
        // before build().
        DataService.postEnqueue(ApiConstant.BASE_URL + ApiConstant.WS_QUERY_FIGURE_SCHEDULE,
                FormBodyHelper.buildFormBody("acsparam", AttributionManager.encryptDefaultParams(), "appCode", "deepvideoai")
                        .add("taskId", taskId).build(),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        viewModel.state.postValue("");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The raw body is posted unparsed, and the state observer decodes the
                        // schedule from it.
                        viewModel.state.postValue(response.body().string());
                    }
                });
    }
}
