/*
 * Handles the reply to the product_explain_video progress query that ScheduleQueryTask sends for
 * AI_GOODS_VCR items. A normal reply becomes one AiPelreNorHistoryEntity, wrapped in a history
 * item and posted as selectedItem. A failed call or a reply that is not normal posts null.
 */
package com.tormetra.libaihistory.viewmodel;

import com.tormetra.baselib.entities.ResponseDataEntity;
import com.tormetra.baselib.entities.aihistory.AiPelreNorHistoryEntity;
import com.tormetra.baselib.entities.aihistory.AiHistoryItemEntity;
import com.tormetra.baselib.utils.ResponseParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import model.AiFileType;
import mapper.JsonMapper;

public final class PelreNorHistoryCallback implements Callback {
    public final AiHistoryViewModel viewModel;

    public PelreNorHistoryCallback(AiHistoryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        // Posting null here matches the branch below for replies that are not normal, leaving no
        // item selected.
        viewModel.selectedItem.postValue(null);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // string() pulls the full body into memory and consumes it, so it cannot be read a second
        // time.
        ResponseDataEntity parseResponse = ResponseParser.parseResponse(response.body().string(), true);
        if (!parseResponse.isNormal) {
            viewModel.selectedItem.postValue(null);
            return;
        }
        // The result is read as a single AiPelreNorHistoryEntity, not a list, and tagged
        // AI_GOODS_VCR to match the type that sent the query.
        AiHistoryItemEntity aiHistoryItemEntity = new AiHistoryItemEntity(new JsonMapper().deserialize(AiPelreNorHistoryEntity.class, parseResponse.result), AiFileType.AI_GOODS_VCR.id);
        viewModel.selectedItem.postValue(aiHistoryItemEntity);
    }
}
