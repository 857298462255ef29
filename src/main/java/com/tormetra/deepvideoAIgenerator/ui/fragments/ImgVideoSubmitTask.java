package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.text.TextUtils;

import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.libimgvideo.viewmodel.ImgVideoParamsCallback;
import com.tormetra.libimgvideo.viewmodel.ImgVideoTaskViewModel;

import java.io.File;

import app.AppLifecycleManager;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Submits a finished image-to-video record again with a background music: the record id, the
 * music id and the video (uploaded as a file when it is a local path, else sent as its URL). The
 * reply goes to the view model's paramsResult, which the play page watches (ImgVideoParamsCallback:
 * loading is lowered and the body is posted). Runs off the UI thread.
 */
public final class ImgVideoSubmitTask implements Runnable {
    public final ImgVideoTaskViewModel viewModel;
    public final String videoPath;
    public final int id;
    public final int musicId;

    public ImgVideoSubmitTask(ImgVideoTaskViewModel viewModel, String videoPath, int id, int musicId) {
        this.viewModel = viewModel;
        this.videoPath = videoPath;
        this.id = id;
        this.musicId = musicId;
    }

    @Override
    public void run() {
        try {
            String param = AttributionManager.encryptContextParams(AppLifecycleManager.getCurrentActivity());
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            body.addFormDataPart("appCode", "deepvideoai");
            body.addFormDataPart("param", param);
            body.addFormDataPart("id", String.valueOf(id));
            body.addFormDataPart("musicId", String.valueOf(musicId));
            if (!TextUtils.isEmpty(videoPath) && !videoPath.startsWith("http")) {
                File file = new File(videoPath);
                body.addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("video/*")));
            } else {
                body.addFormDataPart("videoUrl", videoPath == null ? "" : videoPath);
            }
            DataService.postEnqueue("https://app.videoservice.example/papp/image_to_video_bgm", body.build(), new ImgVideoParamsCallback(viewModel));
        } catch (Exception e) {
            // Building the request failed: nothing was sent, so loading is lowered here.
            e.printStackTrace();
            viewModel.loading.postValue(false);
        }
    }
}
