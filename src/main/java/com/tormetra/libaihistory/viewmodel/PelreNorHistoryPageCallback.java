/*
 * Converts one page of history records of the AI_GOODS_VCR type into the JSON posted on
 * messageData. Each record under the result's list member becomes an AiHistoryItemEntity tagged
 * with that type's id, stored under dataList next to isRefresh under is_refresh. loadingState
 * turns false before any message is posted. A failed call posts null, and an answer not marked
 * normal posts the map with an empty dataList.
 */
package com.tormetra.libaihistory.viewmodel;

import android.support.v4.media.StringJsonHelper;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.ResponseDataEntity;
import com.tormetra.baselib.entities.aihistory.AiPelreNorHistoryEntity;
import com.tormetra.baselib.entities.aihistory.AiHistoryItemEntity;
import com.tormetra.baselib.utils.ResponseParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import model.AiFileType;
import json.JsonParser;

public final class PelreNorHistoryPageCallback implements Callback {
    public final AiHistoryViewModel viewModel;
    /**
     * Passed through unchanged into every posted map, including the empty one.
     */
    public final int isRefresh;

    public PelreNorHistoryPageCallback(AiHistoryViewModel viewModel, int isRefresh) {
        this.viewModel = viewModel;
        this.isRefresh = isRefresh;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        this.viewModel.loadingState.postValue(Boolean.FALSE);
        // Null here separates a failed call from an answer with no records, which still posts
        // JSON.
        this.viewModel.messageData.postValue(null);
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        String string = response.body().string();
        this.viewModel.loadingState.postValue(Boolean.FALSE);
        ResponseDataEntity parseResponse = ResponseParser.parseResponse(string, true);
        if (!parseResponse.isNormal) {
            // A raw map keeps the success shape, so an abnormal answer shows as zero items with
            // the same is_refresh.
            HashMap hashMap = new HashMap();
            hashMap.put("dataList", new ArrayList());
            hashMap.put("is_refresh", this.isRefresh);
            this.viewModel.messageData.postValue(JsonParser.toJson(hashMap));
            return;
        }
        // The anonymous TypeToken keeps List<AiPelreNorHistoryEntity>, a generic type that erasure
        // would drop.
        List list = (List) StringJsonHelper.fromJson(JsonParser.parse(parseResponse.result).getMember("list"), new TypeToken<List<AiPelreNorHistoryEntity>>() {
        }.getType());
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Items are added in record order; two records give two items.
            arrayList.add(new AiHistoryItemEntity((AiPelreNorHistoryEntity) it.next(), AiFileType.AI_GOODS_VCR.id));
        }
        HashMap hashMap2 = new HashMap();
        hashMap2.put("dataList", arrayList);
        hashMap2.put("is_refresh", this.isRefresh);
        this.viewModel.messageData.postValue(JsonParser.toJson(hashMap2));
    }
}
