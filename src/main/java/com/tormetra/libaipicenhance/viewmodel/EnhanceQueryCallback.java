package com.tormetra.libaipicenhance.viewmodel;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.ApiConstant;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp callback of querying one enhancement job by its token. The reply body (an empty string
 * on failure) is published to refreshLiveData.
 */
public final class EnhanceQueryCallback implements Callback {

    public final SyroLinViewModel viewModel;
    public final String token;

    public EnhanceQueryCallback(SyroLinViewModel viewModel, String token) {
        this.viewModel = viewModel;
        this.token = token;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        UserManage.reportRequestError(ApiConstant.DH_ENHANCE_QUERY, "token=" + token + " " + e.getMessage());
        viewModel.refreshLiveData.postValue("");
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body can be read only once, here on the OkHttp thread.
        viewModel.refreshLiveData.postValue(response.body().string());
    }
}
