/*
 * Turns the query_timbre_emotion answer for one voice into emotionList, which the make fragment
 * passes to its voice configuration popup when that popup exists. Each instance is bound to a
 * single timbreId.
 */
package com.tormetra.libaigoodsvcr.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.QuateTorEmotionEntity;
import com.tormetra.baselib.entities.ResponseDataEntity;
import com.tormetra.baselib.mgr.UserManage;
import json.JsonParser;
import com.tormetra.baselib.utils.ResponseParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer of query_timbre_emotion for one voice: its emotions go to emotionList, an empty list when
 * the request fails or the answer is not normal.
 */
public final class TimbreEmotionCallback implements Callback {
    public final PelreNorMakeViewModel viewModel;
    /**
     * Used only in the failure report, so the logged error names the voice whose emotions could
     * not be fetched.
     */
    public final int timbreId;

    public TimbreEmotionCallback(PelreNorMakeViewModel viewModel, int timbreId) {
        this.viewModel = viewModel;
        this.timbreId = timbreId;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        UserManage.reportRequestError("query_timbre_emotion", "&timbreId=" + timbreId);
        viewModel.emotionList.postValue(new ArrayList<>());
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body can be read only once, so it is read into a string before parsing.
        ResponseDataEntity data = ResponseParser.parseResponse(response.body().string(), false);
        List<QuateTorEmotionEntity> emotions = null;
        if (data.isNormal) {
            emotions = JsonParser.fromJson(data.result,
                    new TypeToken<List<QuateTorEmotionEntity>>() {
                    }.getType());
        }
        // postValue lets this run off the main thread. A null parse result and a non-normal answer
        // both become an empty list, so this callback never posts null.
        viewModel.emotionList.postValue(emotions != null ? emotions : new ArrayList<>());
    }
}
