package com.tormetra.libaipicmosaic.vm;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;

import java.io.File;
import java.io.IOException;

import app.AppContextHolder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Starts a local repaint (part_redraw) task from the smear page. stateLiveData gets the raw reply
 * of the start request, or an empty string when the request failed.
 */
public final class AiPicMosaicViewModel extends ViewModel {
    public final MutableLiveData<String> stateLiveData = new MutableLiveData<>();

    /**
     * Uploads the original picture, the picture with the smeared area and the smear mask, and asks
     * the server to repaint the smeared area.
     */
    public final void requestRepairSmear(String imagePath, String resultPath, String maskPath) {
        MediaType imageType = MediaType.parse("image/*");
        File original = new File(imagePath);
        File smeared = new File(resultPath);
        File mask = new File(maskPath);
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(ApiConstant.Params.acsparam, AttributionManager.encryptContextParams(AppContextHolder.getCurrentActivity()))
                .addFormDataPart(ApiConstant.Params.appCode, "deepvideoai")
                .addFormDataPart(ApiConstant.Params.originalImgFile, original.getName(), RequestBody.create(original, imageType))
                .addFormDataPart(ApiConstant.Params.file, smeared.getName(), RequestBody.create(smeared, imageType))
                .addFormDataPart("maskFile", mask.getName(), RequestBody.create(mask, imageType))
                .build();
        DataService.postEnqueue(ApiConstant.BASE_URL + ApiConstant.MOSAIC_START_TASK_V2, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                stateLiveData.postValue("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                stateLiveData.postValue(response.body() != null ? response.body().string() : "");
            }
        });
    }
}
