/*
 * Receives the reply to reportTaskParams and posts the raw body to
 * AiImgVideoBViewModel.chatResult.
 */
package com.tormetra.libimgvideo.viewmodel;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class TextResultCallback implements Callback {
    public final AiImgVideoBViewModel viewModel;

    public TextResultCallback(AiImgVideoBViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * A failure is neither reported nor posted, so chatResult keeps its previous value.
     */
    @Override
    public void onFailure(@NonNull Call ck, @NonNull IOException e) {
    }

    @Override
    public void onResponse(@NonNull Call ck, @NonNull Response rs) throws IOException {
        String strResponse = rs.body().string();
        viewModel.chatResult.postValue(strResponse);
    }
}
