/*
 * Turns the answer to one page of history records into JSON for messageData. Records under the
 * result's list member become AiHistoryItemEntity items tagged with AI_WISH_HAPPY's id, and the
 * items and isRefresh go into a map under dataList and is_refresh. loadingState is set to false
 * before messageData is posted. A failed call posts null, and an answer not marked normal posts
 * the map with an empty dataList.
 */
package com.tormetra.libaihistory.viewmodel;

import android.support.v4.media.StringJsonHelper;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.ResponseDataEntity;
import com.tormetra.baselib.entities.aihistory.AiHistoryItemEntity;
import com.tormetra.baselib.entities.aihistory.AiCalsaRixHistoryEntity;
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

public final class CalsaRixHistoryPageCallback implements Callback {
    public final AiHistoryViewModel viewModel;
    /**
     * Copied unchanged into is_refresh of each map this callback posts.
     */
    public final int isRefresh;

    public CalsaRixHistoryPageCallback(AiHistoryViewModel viewModel, int isRefresh) {
        this.viewModel = viewModel;
        this.isRefresh = isRefresh;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        this.viewModel.loadingState.postValue(Boolean.FALSE);
        // Null, not a JSON map, is what tells the observer that the call itself failed.
        this.viewModel.messageData.postValue(null);
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        String string = response.body().string();
        this.viewModel.loadingState.postValue(Boolean.FALSE);
        ResponseDataEntity parseResponse = ResponseParser.parseResponse(string, true);
        if (!parseResponse.isNormal) {
            // Same map shape as a success, so the page receives zero items rather than null.
            HashMap hashMap = new HashMap();
            hashMap.put("dataList", new ArrayList());
            hashMap.put("is_refresh", this.isRefresh);
            this.viewModel.messageData.postValue(JsonParser.toJson(hashMap));
            return;
        }
        // The anonymous TypeToken keeps List<AiCalsaRixHistoryEntity> as the element type, which
        // erasure would otherwise lose.
        List list = (List) StringJsonHelper.fromJson(JsonParser.parse(parseResponse.result).getMember("list"), new TypeToken<List<AiCalsaRixHistoryEntity>>() {
        }.getType());
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Record order is kept: three records in list give three items in the same order.
            arrayList.add(new AiHistoryItemEntity((AiCalsaRixHistoryEntity) it.next(), AiFileType.AI_WISH_HAPPY.id));
        }
        HashMap hashMap2 = new HashMap();
        hashMap2.put("dataList", arrayList);
        hashMap2.put("is_refresh", this.isRefresh);
        this.viewModel.messageData.postValue(JsonParser.toJson(hashMap2));
    }
}
