/*
 * Ends a ReportViewModel request by clearing loading and publishing on clickResult. It publishes
 * null on failure, and otherwise a JSON map holding the reply body, the makeType given at
 * construction, and the showToast and toastMsg values read from the json passed in.
 */
package app.mivovia;

import java.io.IOException;
import java.util.HashMap;

import json.JsonObjectWrapper;
import json.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ShowToastCallback implements Callback {

    public final ReportViewModel viewModel;
    public final String json;
    public final int makeType;

    public ShowToastCallback(ReportViewModel viewModel, String json, int makeType) {
        this.viewModel = viewModel;
        this.json = json;
        this.makeType = makeType;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        viewModel.loading.postValue(Boolean.FALSE);
        viewModel.clickResult.postValue(null);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        viewModel.loading.postValue(Boolean.FALSE);
        String body = response.body().string();
        // The toast settings come from the constructor's json, not from the server reply; for json
        // with showToast 1 and toastMsg Saved and makeType 2, the map gains makeType 2, showToast
        // 1 and toastMsg Saved next to the body.
        JsonObjectWrapper parseObject = JsonParser.parseObject(json);
        int showToast = parseObject.getInt("showToast");
        String toastMsg = parseObject.getString("toastMsg");

        HashMap<String, Object> jsonMap = android.support.v4.media.StringAndConfigHelper.newSingleEntryMap("resultJson", body);
        jsonMap.put("makeType", makeType);
        jsonMap.put("showToast", showToast);
        jsonMap.put("toastMsg", toastMsg);
        viewModel.clickResult.postValue(JsonParser.toJson(jsonMap));
    }
}
