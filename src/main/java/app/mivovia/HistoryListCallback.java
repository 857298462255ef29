/*
 * Handles the reply to the montage task list request for MontageTaskViewModel. A reply is wrapped
 * with the refresh flag given at construction into one JSON string and posted to taskInfo. A
 * failure is reported under the endpoint path, and loading is cleared.
 */
package app.mivovia;

import com.tormetra.baselib.mgr.UserManage;

import json.JsonParser;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class HistoryListCallback implements Callback {
    /**
     * Echoed back unchanged as is_refresh in every success payload; the caller decides its
     * meaning.
     */
    public final int refresh;
    public final MontageTaskViewModel viewModel;

    public HistoryListCallback(MontageTaskViewModel montageTaskViewModel, int i) {
        this.viewModel = montageTaskViewModel;
        this.refresh = i;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        // On failure, loading is cleared but nothing is posted to taskInfo, so observers keep
        // whatever list they last received.
        UserManage.reportRequestError("/papp/listmontagetaskinfo", iOException.getMessage());
        this.viewModel.loading.postValue(Boolean.FALSE);
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        String strString = response.body().string();
        // loading is posted before taskInfo, so on the main thread loading observers run before
        // the result arrives.
        this.viewModel.loading.postValue(Boolean.FALSE);
        // Example: body B with refresh 1 posts {"param":"B","is_refresh":1}; the body stays a
        // string value, not a nested object.
        HashMap map = new HashMap();
        map.put("param", strString);
        map.put("is_refresh", Integer.valueOf(this.refresh));
        this.viewModel.taskInfo.postValue(JsonParser.toJson(map));
    }
}
