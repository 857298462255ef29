/*
 * Handles the reply to the wish progress query. A normal reply becomes one history item, which is
 * posted as the view model's selected item. A failed call or a reply that is not normal posts null
 * instead.
 */
package com.tormetra.libaihistory.viewmodel;

import com.tormetra.baselib.entities.ResponseDataEntity;
import com.tormetra.baselib.entities.aihistory.AiHistoryItemEntity;
import com.tormetra.baselib.entities.aihistory.AiCalsaRixHistoryEntity;
import com.tormetra.baselib.utils.ResponseParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import model.AiFileType;
import mapper.JsonMapper;

public final class CalsaRixHistoryCallback implements Callback {
    public final AiHistoryViewModel viewModel;

    public CalsaRixHistoryCallback(AiHistoryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        // A network failure posts the same null as a reply whose isNormal flag is false.
        viewModel.selectedItem.postValue(null);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // string() reads the whole body in one call, and a response can be read this way only
        // once.
        ResponseDataEntity parseResponse = ResponseParser.parseResponse(response.body().string(), true);
        if (!parseResponse.isNormal) {
            viewModel.selectedItem.postValue(null);
            return;
        }
        // The result maps to a single AiCalsaRixHistoryEntity, not a list member, and is tagged
        // AI_WISH_HAPPY to match the branch that sent it.
        AiHistoryItemEntity aiHistoryItemEntity = new AiHistoryItemEntity(new JsonMapper().deserialize(AiCalsaRixHistoryEntity.class, parseResponse.result), AiFileType.AI_WISH_HAPPY.id);
        viewModel.selectedItem.postValue(aiHistoryItemEntity);
    }
}
