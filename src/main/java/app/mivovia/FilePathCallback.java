/*
 * Reports a request's outcome on QuateTorReportViewModel.shareResult together with the local file
 * path the request was made for. Each update is routed through the view model's handler.
 */
package app.mivovia;

import com.tormetra.baselib.net.RequestCallback;

import java.util.HashMap;

import json.JsonParser;

public final class FilePathCallback extends RequestCallback {

    public final QuateTorReportViewModel viewModel;
    public final String filePath;

    public FilePathCallback(QuateTorReportViewModel viewModel, String filePath) {
        this.viewModel = viewModel;
        this.filePath = filePath;
    }

    @Override
    public final void onFailed(String message) {
        // An empty string, not null, marks a failure for observers of shareResult.
        viewModel.handler.post(new Runnable() {
            @Override
            public final void run() {
                viewModel.shareResult.postValue("");
            }
        });
    }

    @Override
    public final void onSuccess(final String resultJson) {
        HashMap<String, Object> jsonMap = android.support.v4.media.StringAndConfigHelper.newSingleEntryMap("resultJson", resultJson);
        jsonMap.put("filePath", filePath);

        // Serialization and setValue both run inside the posted Runnable on the handler's thread,
        // since setValue is only allowed on the main thread.
        viewModel.handler.post(new Runnable() {
            @Override
            public final void run() {
                String json = JsonParser.toJson(jsonMap);
                viewModel.shareResult.setValue(json);
            }
        });
    }
}
