/*
 * Turns the reply to a product_video progress query into the view model's selected item. If the
 * parsed reply is normal, its result is deserialized as an AiProductHistoryEntity and wrapped with
 * the AI_GOODS_TRAILER id. Otherwise, or on a network failure, null is posted.
 */
package com.tormetra.libaihistory.viewmodel;

import com.tormetra.baselib.entities.ResponseDataEntity;
import com.tormetra.baselib.entities.aihistory.AiHistoryItemEntity;
import com.tormetra.baselib.entities.aihistory.AiProductHistoryEntity;
import com.tormetra.baselib.utils.ResponseParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import model.AiFileType;
import mapper.JsonMapper;

public final class ProductHistoryCallback implements Callback {
    public final AiHistoryViewModel viewModel;

    public ProductHistoryCallback(AiHistoryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        viewModel.selectedItem.postValue(null);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        ResponseDataEntity parseResponse = ResponseParser.parseResponse(response.body().string(), true);
        // A reply the parser does not flag as normal stops here with null, and no deserialization
        // is tried.
        if (!parseResponse.isNormal) {
            viewModel.selectedItem.postValue(null);
            return;
        }
        // A new JsonMapper is built for each reply, and the AI_GOODS_TRAILER id matches the type
        // ScheduleQueryTask checked.
        AiHistoryItemEntity aiHistoryItemEntity = new AiHistoryItemEntity(new JsonMapper().deserialize(AiProductHistoryEntity.class, parseResponse.result), AiFileType.AI_GOODS_TRAILER.id);
        viewModel.selectedItem.postValue(aiHistoryItemEntity);
    }
}
