/*
 * deleteTask raises loadingState, then sends one form POST to the delete endpoint. Its callback
 * runs off the main thread: it lowers the flag first, then posts the reply or an empty string.
 * Observers of both LiveData fields therefore see loading end around the time the result arrives.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;

import java.io.IOException;

import app.AppContextHolder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * Requests of the digital-human play page. loadingState is true while a request runs;
 * responseState gets the raw reply of deleting the played task (/papp/delhumantask), an empty
 * string when the request fails.
 */
public final class AiPersonViewModel extends ViewModel {
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public final MutableLiveData<String> responseState = new MutableLiveData<>();

    public final void deleteTask(String taskId) {
        // This uses setValue, not postValue, so deleteTask must be called on the main thread. The
        // callbacks below use postValue because OkHttp runs them on its own threads.
        loadingState.setValue(true);
        // taskIds carries the single id passed in, and param carries AttributionManager's context
        // parameters.
        FormBody body = new FormBody.Builder()
                .add("param", AttributionManager.encryptContextParams(AppContextHolder.getContext()))
                .add("appCode", "deepvideoai")
                .add("taskIds", taskId)
                .build();
        DataService.postEnqueue(ApiConstant.BASE_URL + ApiConstant.AP_DELETE_TASK, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingState.postValue(false);
                responseState.postValue("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A missing body becomes an empty string, the same value the failure path posts,
                // so observers cannot tell the two cases apart.
                String reply = response.body() != null ? response.body().string() : "";
                loadingState.postValue(false);
                responseState.postValue(reply);
            }
        });
    }
}
