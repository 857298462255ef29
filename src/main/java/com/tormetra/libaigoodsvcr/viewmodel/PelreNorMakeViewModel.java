package com.tormetra.libaigoodsvcr.viewmodel;

import android.support.v4.media.FormBodyHelper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.QuateTorEmotionEntity;
import com.tormetra.baselib.entities.ResponseDataEntity;
import com.tormetra.baselib.entities.aigoodsvcr.AiPelreNorVoiceEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.DataService;
import json.JsonParser;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.ResponseParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Observable state of the goods-explain-video make screen: the voice (timbre) list, the emotions
 * of the voice being configured, and the raw answer of start_task.
 */
public final class PelreNorMakeViewModel extends ViewModel {

    /**
     * The voices offered for narration. An empty list means the request failed or returned none.
     */
    public final MutableLiveData<List<AiPelreNorVoiceEntity>> timbreList = new MutableLiveData<>();
    /**
     * Emotions of the voice last queried through TimbreEmotionCallback; empty on failure.
     */
    public final MutableLiveData<List<QuateTorEmotionEntity>> emotionList = new MutableLiveData<>();
    /**
     * Body of the start_task answer; an empty string when the request failed.
     */
    public final MutableLiveData<String> makeResult = new MutableLiveData<>();

    /**
     * 拉取解说配音列表
     */
    public final void fetchTimbreList() {
        DataService.getEnqueue(ApiConstant.BASE_URL + ApiConstant.product_explain_video_timbre_list,
                FormBodyHelper.buildFormBody("acsparam", AttributionManager.encryptDefaultParams(), "appCode", "deepvideoai").build(),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        UserManage.reportRequestError("product_explain_video_timbre_list", "&error=" + e.getMessage());
                        timbreList.postValue(new ArrayList<>());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        ResponseDataEntity data = ResponseParser.parseResponse(response.body().string(), false);
                        List<AiPelreNorVoiceEntity> voices = null;
                        if (data.isNormal) {
                            voices = JsonParser.fromJson(data.result,
                                    new TypeToken<List<AiPelreNorVoiceEntity>>() {
                                    }.getType());
                        }
                        timbreList.postValue(voices != null ? voices : new ArrayList<>());
                    }
                });
    }
}
