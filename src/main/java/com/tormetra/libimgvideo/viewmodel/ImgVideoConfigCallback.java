/*
 * The config reply is posted unparsed, and loading is never touched, so the caller handles any
 * progress state itself.
 */
package com.tormetra.libimgvideo.viewmodel;

import androidx.annotation.NonNull;

import com.tormetra.baselib.mgr.UserManage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * config 接口回调：
 * 成功=把响应体原样传给 configResult；
 * 失败=通过 UserManage 上报错误后传 null。
 */
public final class ImgVideoConfigCallback implements Callback {
    public final AiImgVideoBViewModel viewModel;

    public ImgVideoConfigCallback(AiImgVideoBViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * config 接口请求失败回调，上报错误后传 null。
     */
    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        UserManage.reportRequestError("imgtovideoconfig", e.getMessage());
        // Unlike the other callbacks, which post "", failure here posts null, so observers must
        // check for null.
        viewModel.configResult.postValue(null);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        // An IOException while reading escapes onResponse, so configResult gets no value in that
        // case.
        String body = response.body().string();
        viewModel.configResult.postValue(body);
    }
}
