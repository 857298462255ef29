/*
 * Turns the storyboard-history reply into a list for the presenter's stateData: a list when the
 * code is 1 and parsing works, and null on a failed request, another code or a parse error.
 */
package com.tormetra.deepvideoAIgenerator.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.AiStoryBoardHistoryEntity;
import com.tormetra.baselib.mgr.UserManage;

import java.io.IOException;
import java.util.List;

import json.JsonHelper;
import json.JsonParser;
import mivovia.ChatCataloguePresenter;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reply of modify_storyboard/history: code 1 posts the entries in "result" to the view model's
 * stateData; a failed request or any other reply posts null.
 */
public final class BoardHistoryListCallback implements Callback {
    public final ChatCataloguePresenter viewModel;

    public BoardHistoryListCallback(ChatCataloguePresenter viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        UserManage.reportRequestError("modify_storyboard_history", e.getMessage());
        viewModel.stateData.postValue(null);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // string() consumes the body, so it is read once and kept in body.
        String body = response.body().string();
        List<AiStoryBoardHistoryEntity> list = null;
        // A parse exception is caught and leaves list null, so the post below still happens.
        try {
            JsonHelper.JsonObjectWrapper json = JsonHelper.JsonParser.parse(body);
            Integer code = json.getInteger("code");
            if (code != null && code == 1) {
                // The anonymous TypeToken subclass keeps the List element type that erasure would
                // drop, so the parser can build AiStoryBoardHistoryEntity items.
                list = JsonParser.fromJson(json.getString("result"), new TypeToken<List<AiStoryBoardHistoryEntity>>() {
                }.getType());
            } else {
                UserManage.reportRequestErrorDetail("modify_storyboard_history", json.getString("msg"), "&code=0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // OkHttp runs this off the main thread, so the value is set with postValue rather than
        // setValue.
        viewModel.stateData.postValue(list);
    }
}
