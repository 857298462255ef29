/*
 * Builds the messageData JSON for one page of history records. Records under the result's list
 * member become AiHistoryItemEntity items tagged with AI_GAME_PLAY's id, and the map holds them
 * under dataList with isRefresh under is_refresh. loadingState goes false before messageData is
 * posted. A failed call posts null, and an answer not marked normal posts an empty dataList.
 */
package com.tormetra.libaihistory.viewmodel;

import android.support.v4.media.StringJsonHelper;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.ResponseDataEntity;
import com.tormetra.baselib.entities.aihistory.AiGamePlayHistoryEntity;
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

public final class GamePlayHistoryPageCallback implements Callback {
    public final AiHistoryViewModel viewModel;
    public final int isRefresh;

    public GamePlayHistoryPageCallback(AiHistoryViewModel viewModel, int isRefresh) {
        this.viewModel = viewModel;
        this.isRefresh = isRefresh;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        this.viewModel.loadingState.postValue(Boolean.FALSE);
        this.viewModel.messageData.postValue(null);
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is read first, because string() consumes it and can be called only once.
        String string = response.body().string();
        this.viewModel.loadingState.postValue(Boolean.FALSE);
        ResponseDataEntity parseResponse = ResponseParser.parseResponse(string, true);
        if (!parseResponse.isNormal) {
            HashMap hashMap = new HashMap();
            hashMap.put("dataList", new ArrayList());
            hashMap.put("is_refresh", this.isRefresh);
            this.viewModel.messageData.postValue(JsonParser.toJson(hashMap));
            return;
        }
        // An anonymous TypeToken subclass keeps List<AiGamePlayHistoryEntity>, the element type
        // that erasure would drop, so each element can be cast below.
        List list = (List) StringJsonHelper.fromJson(JsonParser.parse(parseResponse.result).getMember("list"), new TypeToken<List<AiGamePlayHistoryEntity>>() {
        }.getType());
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        // Each record gives one item, in the same order; an empty list posts an empty dataList.
        while (it.hasNext()) {
            arrayList.add(new AiHistoryItemEntity((AiGamePlayHistoryEntity) it.next(), AiFileType.AI_GAME_PLAY.id));
        }
        HashMap hashMap2 = new HashMap();
        hashMap2.put("dataList", arrayList);
        hashMap2.put("is_refresh", this.isRefresh);
        this.viewModel.messageData.postValue(JsonParser.toJson(hashMap2));
    }
}
