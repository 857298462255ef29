package com.tormetra.libaipicenhance.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.libaipicenhance.entities.SyroLinEntity;

import app.ai.model.EditPageAction;

import okhttp3.FormBody;

/**
 * ViewModel of the picture enhancement page and its history. An uploaded picture is submitted to
 * the enhancement service (the reply arrives in uploadResult); a job is later queried by its token
 * (the reply body arrives in refreshLiveData).
 */
public final class SyroLinViewModel extends ViewModel {

    /**
     * Shared by the callbacks of this package to return work to the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Gson gson = new Gson();

    /**
     * Reply of submitting a picture: code 10000 with the job token, or null when the upload or the
     * request failed.
     */
    public final MutableLiveData<HttpResult<SyroLinEntity>> uploadResult = new MutableLiveData<>();
    /**
     * The history pager's edit actions, handed to the history page.
     */
    public final MutableLiveData<EditPageAction> resultLiveData = new MutableLiveData<>();
    /**
     * Reply bodies of job queries by token; an empty string when a query failed.
     */
    public final MutableLiveData<String> refreshLiveData = new MutableLiveData<>();

    /**
     * Submits the uploaded picture at imgUrl (the local copy at imagePath) for enhancement with the
     * given type, quality and extra text. The enhancement page sends type 2 and quality 70.
     */
    public final void process(String imgUrl, String imagePath, int type, int quality, String extra) {
        FormBody formBody = new FormBody.Builder()
                .add("url", imgUrl)
                .add("type", String.valueOf(type))
                .add("quality", String.valueOf(quality))
                .add("extra", extra == null ? "" : extra)
                .build();
        DataService.postEnqueue(ApiConstant.DH_PIC_ENHANCE, formBody, new EnhanceSubmitCallback(this, imgUrl, imagePath));
    }
}
