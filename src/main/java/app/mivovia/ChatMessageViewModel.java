/*
 * Sends chat-related form requests and exposes their outcomes as LiveData. createContext raises
 * loading and hands the reply to a ContextCreateCallback. reportButton hands its reply to a
 * ReportButtonCallback, which later sets replyResult through this class's handler, and reportClick
 * discards its reply. Each of the three requests passes the acsparam and appCode pairs to the same
 * form helper before adding its own fields, while the remaining fields are slots filled by code
 * elsewhere.
 */
package app.mivovia;

import android.os.Handler;
import android.view.MotionEvent;

import com.tormetra.baselib.net.DataService;

import java.io.IOException;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.AppLifecycleManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public final class ChatMessageViewModel extends ViewModel {

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds this view model; ReportButtonCallback posts to it so that replyResult.setValue runs
     * on that thread.
     */
    public final Handler handler = new Handler();

    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public final MutableLiveData<String> reportResult = new MutableLiveData<>();

    public final MutableLiveData<String> contextResult = new MutableLiveData<>();

    public final MutableLiveData<String> clickResult = new MutableLiveData<>();

    public final MutableLiveData<String> buttonResult = new MutableLiveData<>();

    public final MutableLiveData<String> userContent = new MutableLiveData<>();

    public final MutableLiveData<MotionEvent> touchEvent = new MutableLiveData<>();

    public final MutableLiveData<String> replyResult = new MutableLiveData<>();

    public final void createContext(String contextId) {
        // Raised before the request is queued, so observers can show progress for as long as it is
        // in flight.
        loading.postValue(Boolean.TRUE);
        FormBody content = android.support.v4.media.FormBodyHelper.buildFormBody("acsparam", androidx.fragment.app.ActivityAndReportHelpers.getAcsParam(AppLifecycleManager.application), "appCode", "deepvideoai")
                .add("sceneKey", "free")
                .add("contextId", contextId).build();

        // The call returns as soon as the request is queued; the outcome arrives later through the
        // callback, which is given this view model.
        DataService.postEnqueue( "https://app.videoapp.example" + "/papp/ai_box/create_context",
                content,
                new ContextCreateCallback(this));
    }

    /**
     * Only buttonName and userContent go to the server; id, clickName and chatId stay local and
     * are handed to ReportButtonCallback, so they can be echoed back next to the reply.
     */
    public final void reportButton(int id, String buttonName, String userContent, String clickName, long chatId) {
        FormBody content = android.support.v4.media.FormBodyHelper.buildFormBody("acsparam", androidx.fragment.app.ActivityAndReportHelpers.getAcsParam(AppLifecycleManager.application), "appCode", "deepvideoai")
                .add("buttonName", buttonName)
                .add("userContent", userContent).build();

        DataService.postEnqueue( "https://app.videoapp.example" + "/papp/ai/report_button",
                content,
                new ReportButtonCallback(this, chatId, id, clickName));
    }

    public final void reportClick(int id, String clickName) {
        // addFormInt receives the id, the builder with clickName already added, and the key id,
        // and its return value is already the finished body, so no further build call follows
        // here.
        FormBody content = android.support.v4.media.AddOrderPresenter.addFormInt(id, android.support.v4.media.FormBodyHelper.buildFormBody("acsparam", androidx.fragment.app.ActivityAndReportHelpers.getAcsParam(AppLifecycleManager.application), "appCode", "deepvideoai")
                .add("clickName", clickName), "id");

        DataService.postEnqueue( "https://app.videoapp.example/" + "papp/ai/report_click",
                content,
                new Callback() {
                    @Override
                    public final void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public final void onResponse(Call call, Response response) {
                        // Closing releases the response without reading its body.
                        response.close();
                    }
                });
    }
}
