/*
 * deleteTask raises loadingData, then sends one form POST to the delsingtask endpoint. The OkHttp
 * callback lowers the flag before it hands uploadData the reply, so a page can hide its progress
 * and then handle the result. Despite its name, uploadData carries only this delete reply.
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
 * State of the singing-photo play page. loadingData is true while a request runs; uploadData gets
 * the raw reply of the delete request, or an empty string when the request failed.
 */
public final class AiPicSingViewModel extends ViewModel {
    public final MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
    public final MutableLiveData<String> uploadData = new MutableLiveData<>();

    public final void deleteTask(String taskId) {
        // LiveData.setValue throws off the main thread, so callers must start the delete from the
        // UI thread. The network callbacks post instead.
        loadingData.setValue(true);
        // The form holds the context parameters, the fixed app code and the one task id to delete.
        FormBody body = new FormBody.Builder()
                .add("param", AttributionManager.encryptContextParams(AppContextHolder.getContext()))
                .add("appCode", "deepvideoai")
                .add("taskIds", taskId)
                .build();
        DataService.postEnqueue(ApiConstant.BASE_URL + ApiConstant.delsingtask, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingData.postValue(false);
                uploadData.postValue("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A null body is turned into an empty string, which matches what onFailure posts.
                String reply = response.body() != null ? response.body().string() : "";
                loadingData.postValue(false);
                uploadData.postValue(reply);
            }
        });
    }
}
