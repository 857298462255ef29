/*
 * Loads one task's details and holds loading, errorResult and detailResult. loadTaskDetail posts a
 * form and receives the reply as a string through RequestCallback. Success and failure both clear
 * loading and then post to detailResult, with an empty string marking failure. errorResult is
 * filled separately by TaskDetailCallback after an upload commit.
 */
package app.mivovia;

import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.RequestCallback;

import android.support.v4.media.SpecialEffectsHelper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class TaskDetailViewModel extends ViewModel {
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public MutableLiveData<String> errorResult = new MutableLiveData<>();
    public MutableLiveData<String> detailResult = new MutableLiveData<>();

    public final void loadTaskDetail(String str) {
        // Marks loading and yields the acsparam value for the request
        String flagAndGetName = SpecialEffectsHelper.setFlagAndGetName(this.loading, Boolean.TRUE);
        // The form carries taskId, acsparam and appCode; str is sent unchanged.
        DataService.postEnqueue("https://backend.example/papp/ai_video/task_detail", SpecialEffectsHelper.buildFormBody("taskId", str, "acsparam", flagAndGetName).add("appCode", "deepvideoai").build(), new RequestCallback() {
            @Override // com.tormetra.baselib.net.RequestCallback
            public final void onFailed(String str2) {
                TaskDetailViewModel.this.loading.postValue(Boolean.FALSE);
                // Failure posts an empty string, not null, so observers must treat an empty value
                // as no detail.
                TaskDetailViewModel.this.detailResult.postValue("");
            }

            @Override // com.tormetra.baselib.net.RequestCallback
            public final void onSuccess(String str2) {
                TaskDetailViewModel.this.loading.postValue(Boolean.FALSE);
                TaskDetailViewModel.this.detailResult.postValue(str2);
            }
        });
    }
}
