/*
 * Finishes a request made for one ChatDialogueEntity. It clears ReportViewModel.loading and then
 * publishes on buttonResult either null on failure or JSON that pairs the raw reply with the
 * entity it concerns.
 */
package app.mivovia;

import com.tormetra.baselib.entities.ChatDialogueEntity;

import java.io.IOException;
import java.util.HashMap;

import json.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class DialogueCallback implements Callback {

    public final ReportViewModel viewModel;

    public final ChatDialogueEntity entity;

    public DialogueCallback(ReportViewModel reportViewModel, ChatDialogueEntity chatDialogueEntity) {
        viewModel = reportViewModel;
        entity = chatDialogueEntity;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        viewModel.loading.postValue(Boolean.FALSE);
        viewModel.buttonResult.postValue(null);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        viewModel.loading.postValue(Boolean.FALSE);
        String body = response.body().string();

        HashMap<String, Object> jsonMap = android.support.v4.media.StringAndConfigHelper.newSingleEntryMap("response", body);
        // The entity is serialized on its own and stored as a string, so the published JSON
        // carries it as nested JSON text rather than as a nested object.
        jsonMap.put("chatDialogueEntity", JsonParser.toJson(entity));
        viewModel.buttonResult.postValue(JsonParser.toJson(jsonMap));

    }
}
