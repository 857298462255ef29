package com.tormetra.libaipicenhance.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.libaipicenhance.entities.SyroLinEntity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp callback for SyroLinViewModel.submitEnhance. The body is read on the callback thread;
 * the parsed reply (null on failure) is published to uploadResult.
 */
public final class EnhanceSubmitCallback implements Callback {

    public final SyroLinViewModel viewModel;
    /** The address of the uploaded original. */
    public final String imgUrl;
    /** The local copy of the original (null when unknown), named in failure reports. */
    public final String imagePath;

    public EnhanceSubmitCallback(SyroLinViewModel viewModel, String imgUrl, String imagePath) {
        this.viewModel = viewModel;
        this.imgUrl = imgUrl;
        this.imagePath = imagePath;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        UserManage.reportRequestError(ApiConstant.DH_PIC_ENHANCE, (imagePath != null ? imagePath : imgUrl) + " " + e.getMessage());
        viewModel.uploadResult.postValue(null);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        HttpResult<SyroLinEntity> result;
        try {
            result = viewModel.gson.fromJson(body, new TypeToken<HttpResult<SyroLinEntity>>() {
            }.getType());
        } catch (RuntimeException e) {
            UserManage.reportRequestError(ApiConstant.DH_PIC_ENHANCE, (imagePath != null ? imagePath : imgUrl) + " " + e.getMessage());
            result = null;
        }
        // The reply names the job; the original's address is the one this request sent.
        if (result != null && result.result != null && result.result.imgUrl == null) {
            result.result.imgUrl = imgUrl;
        }
        viewModel.uploadResult.postValue(result);
    }
}
