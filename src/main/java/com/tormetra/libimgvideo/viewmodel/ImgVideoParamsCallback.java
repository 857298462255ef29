/*
 * Delivers the params reply to ImgVideoTaskViewModel by clearing loading and posting the raw body,
 * or "" on failure, to paramsResult. It follows the same steps as ImageToVideoCallback except that
 * it does not update the same-num counter.
 */
package com.tormetra.libimgvideo.viewmodel;

import androidx.annotation.NonNull;

import com.tormetra.baselib.mgr.UserManage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ImgVideoParamsCallback implements Callback {
    public final ImgVideoTaskViewModel viewModel;

    public ImgVideoParamsCallback(ImgVideoTaskViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        e.printStackTrace();
        // Reported under the same "image_to_video" key as the submission itself.
        UserManage.reportRequestError("image_to_video", e.getMessage());
        viewModel.loading.postValue(false);
        viewModel.paramsResult.postValue("");
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        String str;
        try {
            str = response.body().string();
        } catch (IOException e) {
            // A read error is routed to onFailure, so observers get "" and loading is cleared.
            onFailure(call, e);
            return;
        }
        viewModel.loading.postValue(false);
        viewModel.paramsResult.postValue(str);
    }
}
