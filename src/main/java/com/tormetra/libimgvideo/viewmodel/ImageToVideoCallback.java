/*
 * Delivers the result of an image-to-video submission to ImgVideoTaskViewModel. It clears loading
 * and posts either the raw body or "" to imageResult, and failures are reported under
 * "image_to_video".
 */
package com.tormetra.libimgvideo.viewmodel;

import androidx.annotation.NonNull;

import com.tormetra.baselib.mgr.UserManage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ImageToVideoCallback implements Callback {
    public final ImgVideoTaskViewModel viewModel;

    public ImageToVideoCallback(ImgVideoTaskViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(@NonNull Call ck, @NonNull IOException e) {
        e.printStackTrace();
        UserManage.reportRequestError("image_to_video", e.getMessage());
        viewModel.loading.postValue(false);
        viewModel.imageResult.postValue("");
    }

    @Override
    public void onResponse(@NonNull Call ck, @NonNull Response rs) throws IOException {
        String strResponse;
        try {
            // A read failure goes through onFailure, so it is reported and observers get "" with
            // loading cleared.
            strResponse = rs.body().string();
        } catch (IOException e) {
            onFailure(ck, e);
            return;
        }
        // The same-num counter is incremented for any readable body, whatever its content.
        UserManage.setUserSameNum(UserManage.getUserSameNum() + 1);
        viewModel.loading.postValue(false);
        viewModel.imageResult.postValue(strResponse);
    }
}
