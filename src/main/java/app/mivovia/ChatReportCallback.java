/*
 * Packs the server reply to a report together with the chat id, item id and click name it was sent
 * for, then publishes that bundle as JSON on QuateTorReportViewModel.uploadResult. A failed
 * request publishes nothing.
 */
package app.mivovia;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import json.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ChatReportCallback implements Callback {

    public final QuateTorReportViewModel viewModel;
    public final long chatId;
    public final int id;
    public final String clickName;

    public ChatReportCallback(QuateTorReportViewModel viewModel, long chatId, int id, String clickName) {
        this.viewModel = viewModel;
        this.chatId = chatId;
        this.id = id;
        this.clickName = clickName;
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // string() reads the whole body into memory and may be called only once; the map is filled
        // on this callback thread and is serialized later on the handler's thread.
        String body = response.body().string();
        Map<String, Object> map = new HashMap<>();
        map.put("chatId", chatId);
        map.put("id", id);
        map.put("clickName", clickName);
        map.put("param", body);
        // setValue is only allowed on the main thread, so the update is handed to the view model's
        // handler instead of being made from this callback thread.
        viewModel.handler.post(new Runnable() {
            @Override
            public final void run() {
                // For chatId 42, id 3 and clickName copy, the JSON has those three keys plus
                // param, which holds the raw reply text as a string.
                String json = JsonParser.toJson(map);
                viewModel.uploadResult.setValue(json);
            }
        });
    }

    @Override
    public final void onFailure(Call call, IOException e) {
    }
}
