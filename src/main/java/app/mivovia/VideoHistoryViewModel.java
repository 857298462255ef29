/*
 * Loads video history page by page and stops a running video task, publishing results as JSON
 * strings built around the raw reply. Both requests set loading to true, and every callback path
 * clears it. Failures are reported to UserManage and post no result. Success wraps the body under
 * param, plus is_refresh for history or taskId for stop.
 */
package app.mivovia;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;

import android.support.v4.media.DatabaseHelper;
import android.support.v4.media.EnumNameHelper;
import android.support.v4.media.SpecialEffectsHelper;

import androidx.fragment.app.AcsParams;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.AppContextHolder;

import json.JsonParser;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public final class VideoHistoryViewModel extends ViewModel {
    public MutableLiveData<String> historyResult = new MutableLiveData<>();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public MutableLiveData<String> stopResult = new MutableLiveData<>();

    public final void stopVideo(final String str) {
        // The boolean autoboxes to Boolean before posting.
        this.loading.postValue(true);
        // Unlike loadHistory, this form carries only taskId, with no acsparam or appCode.
        DataService.postEnqueue("https://backend.example/papp/ai_video/stop", new FormBody.Builder().add("taskId", str).build(), new Callback() {
            @Override // okhttp3.Callback
            public final void onFailure(Call call, IOException iOException) {
                // Errors are tagged video_stop, not the endpoint path that loadHistory reports
                // under.
                UserManage.reportRequestError("video_stop", iOException.getMessage());
                VideoHistoryViewModel.this.loading.postValue(false);
            }

            @Override // okhttp3.Callback
            public final void onResponse(Call call, Response response) throws IOException {
                // Example: stopping task t1 with body B posts {"param":"B","taskId":"t1"}. str is
                // final so the callback can read it after stopVideo returns.
                HashMap hashMapNewSingleEntryMap = EnumNameHelper.newSingleEntryMap("param", response.body().string());
                hashMapNewSingleEntryMap.put("taskId", str);
                // loading is posted before stopResult, so loading observers on the main thread run
                // first.
                VideoHistoryViewModel.this.loading.postValue(false);
                VideoHistoryViewModel.this.stopResult.postValue(JsonParser.toJson(hashMapNewSingleEntryMap));
            }
        });
    }

    public final void loadHistory(int i, final int i2) {
        this.loading.postValue(true);
        // i goes to DatabaseHelper.addFormInt with the key lastId. i2 is never sent; it only
        // returns as is_refresh.
        DataService.postEnqueue("https://backend.example/papp/ai_video/history_list", DatabaseHelper.addFormInt(i, SpecialEffectsHelper.buildFormBody("acsparam", AcsParams.getAcsParam(AppContextHolder.app), "appCode", "deepvideoai"), "lastId"), new Callback() {
            @Override // okhttp3.Callback
            public final void onFailure(Call call, IOException iOException) {
                UserManage.reportRequestError("/papp/ai_video/history_list", iOException.getMessage());
                // A failed page posts nothing to historyResult, so observers keep the list they
                // already have.
                VideoHistoryViewModel.this.loading.postValue(false);
            }

            @Override // okhttp3.Callback
            public final void onResponse(Call call, Response response) throws IOException {
                String strString = response.body().string();
                // loading is cleared before the result is posted, matching the order used in
                // stopVideo.
                VideoHistoryViewModel.this.loading.postValue(false);
                HashMap map = new HashMap();
                map.put("param", strString);
                // Example: i2 = 1 and body B post {"param":"B","is_refresh":1}, the same shape
                // that HistoryListCallback produces.
                map.put("is_refresh", Integer.valueOf(i2));
                VideoHistoryViewModel.this.historyResult.postValue(JsonParser.toJson(map));
            }
        });
    }
}
