/*
 * Deletes and lists montage tasks on the server, and raises and clears a shared loading flag
 * around each request. deleteTask publishes its reply on deleteResult as JSON tagged with the task
 * id, so an observer can match the reply to its row. listTask hands the reply and page index to
 * HistoryListCallback. Both requests pass appCode first and a param value from AttributionManager
 * second.
 */
package app.mivovia;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;

import java.io.IOException;
import java.util.HashMap;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.AppLifecycleManager;
import json.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public final class MontageTaskViewModel extends ViewModel {

    public MutableLiveData<String> taskInfo = new MutableLiveData<>();

    public MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public MutableLiveData<String> deleteResult = new MutableLiveData<>();

    public final void deleteTask(final String taskId) {
        loading.postValue(true);
        // The taskIds field carries only the single id passed in.
        FormBody build = android.support.v4.media.FormBodyHelper.buildFormBody("appCode", "deepvideoai", "param", AttributionManager.encryptContextParams(AppLifecycleManager.application))
                .add("taskIds", taskId).build();

        DataService.postEnqueue("https://app.videoapp.example" + "/papp/delmontagetaskinfo", build, new Callback() {
            @Override
            public final void onFailure(Call call, IOException e) {
                // Failures are reported under the video_stop label; loading is cleared but nothing
                // is posted to deleteResult, so observers receive no value for a failed delete.
                UserManage.reportRequestError("video_stop", e.getMessage());
                loading.postValue(Boolean.FALSE);
            }

            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                HashMap<String, Object> jsonMap = android.support.v4.media.StringAndConfigHelper.newSingleEntryMap("param", body);
                // Adding taskId lets the published JSON, for example the raw body under param plus
                // taskId t1, name the task the reply belongs to; loading is cleared before
                // deleteResult is posted.
                jsonMap.put("taskId", taskId);
                loading.postValue(Boolean.FALSE);
                deleteResult.postValue(JsonParser.toJson(jsonMap));
            }
        });
    }

    public final void listTask(int pageIndex, String taskId) {
        loading.postValue(Boolean.TRUE);
        FormBody body = android.support.v4.media.FormBodyHelper.buildFormBody("appCode", "deepvideoai", "param", AttributionManager.encryptContextParams(AppLifecycleManager.application))
                .add("taskId", String.valueOf(taskId)).build();

        // pageIndex is never sent to the server; it travels only with the callback.
        DataService.postEnqueue("https://app.videoapp.example" + "/papp/listmontagetaskinfo", body, new HistoryListCallback(MontageTaskViewModel.this, pageIndex));
    }
}
