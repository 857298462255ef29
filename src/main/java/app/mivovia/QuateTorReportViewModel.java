/*
 * Sends chat report requests: creating a context, reporting a button press and reporting a click.
 * Each one is a form POST carrying acsparam, taken from the application context, and a fixed
 * appCode. createContext passes its reply to ContextCallback, and reportButton to
 * ChatReportCallback, each built with this view model. reportClick discards its outcome. Only
 * createContext sets loading to true here.
 */
package app.mivovia;

import android.os.Handler;
import android.view.MotionEvent;

import android.support.v4.media.DatabaseHelper;
import android.support.v4.media.SpecialEffectsHelper;

import androidx.fragment.app.AcsParams;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.AppContextHolder;

import com.tormetra.baselib.net.DataService;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public final class QuateTorReportViewModel extends ViewModel {
    /**
     * new Handler() binds to the Looper of the thread that builds the view model, so construction
     * must happen on a looper thread such as main, or the constructor throws.
     */
    public final Handler handler = new Handler();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<String> contextResult = new MutableLiveData<>();
    public final MutableLiveData<String> buttonResult = new MutableLiveData<>();
    public final MutableLiveData<String> shareResult = new MutableLiveData<>();
    public final MutableLiveData<String> toastResult = new MutableLiveData<>();
    public final MutableLiveData<String> clickResult = new MutableLiveData<>();
    public final MutableLiveData<MotionEvent> touchEvent = new MutableLiveData<>();
    public final MutableLiveData<String> uploadResult = new MutableLiveData<>();

    public final void createContext(String str) {
        this.loading.postValue(Boolean.TRUE);
        // str is sent as contextId exactly as given, with no empty check, and sceneKey is always
        // free.
        DataService.postEnqueue("https://backend.example/papp/ai_box/create_context", SpecialEffectsHelper.buildFormBody("acsparam", AcsParams.getAcsParam(AppContextHolder.app), "appCode", "deepvideoai").add("sceneKey", "free").add("contextId", str).build(), new ContextCallback(this));
    }

    public final void reportButton(int i, String str, String str2, String str3, long j) {
        // Only buttonName and userContent go into the form; i, str3 and j are handed to
        // ChatReportCallback along with this view model.
        DataService.postEnqueue("https://backend.example/papp/ai/report_button", SpecialEffectsHelper.buildFormBody("acsparam", AcsParams.getAcsParam(AppContextHolder.app), "appCode", "deepvideoai").add("buttonName", str).add("userContent", str2).build(), new ChatReportCallback(this, j, i, str3));
    }

    public final void reportClick(int i, final String str) {
        FormBody body = DatabaseHelper.addFormInt(i, SpecialEffectsHelper.buildFormBody("acsparam", AcsParams.getAcsParam(AppContextHolder.app), "appCode", "deepvideoai").add("clickName", str), "id");
        // The callback only closes the response so OkHttp can release the connection; a failure is
        // dropped with no LiveData update.
        DataService.postEnqueue("https://backend.example/papp/ai/report_click", body, new Callback() {
            @Override // okhttp3.Callback
            public final void onFailure(Call call, IOException iOException) {
            }

            @Override // okhttp3.Callback
            public final void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
