/*
 * Handles the reply to a gameplay progress query. A normal reply's result is deserialized into an
 * AiGamePlayHistoryEntity, wrapped as a history item tagged AI_GAME_PLAY and posted as the
 * selected item. A failed call or a reply that is not normal posts null instead.
 */
package com.tormetra.libaihistory.viewmodel;

import com.tormetra.baselib.entities.ResponseDataEntity;
import com.tormetra.baselib.entities.aihistory.AiGamePlayHistoryEntity;
import com.tormetra.baselib.entities.aihistory.AiHistoryItemEntity;
import com.tormetra.baselib.utils.ResponseParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import model.AiFileType;
import mapper.JsonMapper;

public final class GamePlayHistoryCallback implements Callback {
    public final AiHistoryViewModel viewModel;

    public GamePlayHistoryCallback(AiHistoryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        viewModel.selectedItem.postValue(null);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is read as text in one call before parsing, and isNormal on the parsed entity
        // decides between the two outcomes.
        ResponseDataEntity parseResponse = ResponseParser.parseResponse(response.body().string(), true);
        if (!parseResponse.isNormal) {
            viewModel.selectedItem.postValue(null);
            return;
        }
        // AI_GAME_PLAY is the id ScheduleQueryTask matched to choose the gameplay endpoint.
        AiHistoryItemEntity aiHistoryItemEntity = new AiHistoryItemEntity(new JsonMapper().deserialize(AiGamePlayHistoryEntity.class, parseResponse.result), AiFileType.AI_GAME_PLAY.id);
        viewModel.selectedItem.postValue(aiHistoryItemEntity);
    }
}
