/*
 * Sends chat report requests and turns local toast requests into JSON. createContext, reportButton
 * and reportClick each POST a form with acsparam and a fixed appCode. createContext passes its
 * reply to ShowToastCallback and reportButton to ReportClickCallback, each with this view model;
 * reportClick ignores its outcome. showToast needs no network and posts straight to toastResult.
 */
package app.mivovia;

import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;

import android.support.v4.media.DatabaseHelper;
import android.support.v4.media.SpecialEffectsHelper;

import androidx.fragment.app.AcsParams;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.AppContextHolder;

import com.tormetra.baselib.net.DataService;

import json.JsonParser;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public final class ReportViewModel extends ViewModel {
    public final MutableLiveData<String> contextResult = new MutableLiveData<>();
    public final MutableLiveData<String> clickResult = new MutableLiveData<>();
    public final MutableLiveData<String> shareResult = new MutableLiveData<>();
    public final MutableLiveData<String> buttonResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<String> toastResult = new MutableLiveData<>();
    public final MutableLiveData<String> touchEvent = new MutableLiveData<>();
    public final MutableLiveData<MotionEvent> uploadResult = new MutableLiveData<>();
    public final MutableLiveData<String> navResult = new MutableLiveData<>();
    /**
     * new Handler() ties to the creating thread's Looper, so this view model must be built on a
     * looper thread, or the constructor throws.
     */
    public Handler handler = new Handler();

    public final void createContext(int i, String str, String str2) {
        this.loading.postValue(Boolean.TRUE);
        // A null or empty str is sent as an empty contextId, so the field is always present. str2
        // and i go only to ShowToastCallback.
        DataService.postEnqueue("https://backend.example/papp/ai_box/create_context", SpecialEffectsHelper.buildFormBody("acsparam", AcsParams.getAcsParam(AppContextHolder.app), "appCode", "deepvideoai").add("sceneKey", "free").add("contextId", TextUtils.isEmpty(str) ? "" : str).build(), new ShowToastCallback(this, str2, i));
    }

    public final void reportButton(int i, String str, String str2, String str3, long j) {
        // The form holds only buttonName and userContent; i, str3 and j travel to
        // ReportClickCallback for use when the reply arrives.
        DataService.postEnqueue("https://backend.example/papp/ai/report_button", SpecialEffectsHelper.buildFormBody("acsparam", AcsParams.getAcsParam(AppContextHolder.app), "appCode", "deepvideoai").add("buttonName", str).add("userContent", str2).build(), new ReportClickCallback(this, j, i, str3));
    }

    public final void showToast(final String str, final Boolean bool) {
        final HashMap hashMap = new HashMap();
        // bool is unboxed here, so a null Boolean throws NullPointerException; the flag is stored
        // as the string "1" or "0", not a number.
        hashMap.put("showToast", String.valueOf(bool.booleanValue() ? 1 : 0));
        hashMap.put("toastMsg", str);
        // Example: showToast("Saved", true) posts a JSON object with showToast "1" and toastMsg
        // "Saved", with keys in HashMap order.
        this.toastResult.postValue(JsonParser.toJson(hashMap));
    }

    public final void reportClick(int i, final String str) {
        FormBody body = DatabaseHelper.addFormInt(i, SpecialEffectsHelper.buildFormBody("acsparam", AcsParams.getAcsParam(AppContextHolder.app), "appCode", "deepvideoai").add("clickName", str), "id");
        // The callback closes the response so the connection is released; failures are silently
        // dropped.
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
