/*
 * Builds and enqueues the multipart POST that submits a dance task.
 * AiZaltaRelViewModel.submitDanceTask runs it on a background thread. The constructor only stores
 * arguments. run encrypts the default params and attaches the image file only for a local path. It
 * then adds the task fields, with isCustom sent as 1 or 0, and enqueues the call with a
 * SubmitDanceTaskCallback. Any exception while building is caught and printed, and in that case no
 * call is enqueued.
 */
package com.tormetra.libpicdance.viewmodel;

import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Runnable implementation for submitting dance task requests to the server.
 * This runnable handles the multipart form data submission of dance tasks
 * and delegates the response handling to the SubmitDanceTaskCallback.
 */
public final class SubmitDanceTaskRunnable implements Runnable {
    public final AiZaltaRelViewModel viewModel;
    public final String imagePath;
    public final int useEngineType;
    public final int sameType;
    public final String sameTemplateImg;
    public final String sameId2;
    public final boolean isCustom;
    public final int danceId;

    /**
     * The parameter order differs from the field order. Callers pass danceId and isCustom before
     * sameId2, sameType and useEngineType.
     */
    public SubmitDanceTaskRunnable(AiZaltaRelViewModel viewModel, String imagePath, int danceId, boolean isCustom, String sameId2, int sameType, int useEngineType) {
        this.viewModel = viewModel;
        this.imagePath = imagePath;
        this.danceId = danceId;
        this.isCustom = isCustom;
        this.sameId2 = sameId2;
        // This request always sends sameTemplateImg as an empty form field.
        this.sameTemplateImg = "";
        this.sameType = sameType;
        this.useEngineType = useEngineType;
    }

    @Override
    public void run() {
        try {
            String encryptParams = AttributionManager.encryptDefaultParams();
            // 创建multipart请求
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);

            // 只有当imagePath不是URL时才添加文件上传部分
            boolean isUrl = imagePath.startsWith("http");

            // A path beginning with "http" gets no file part. A path like /storage/pic.jpg is sent
            // as part "file" with filename pic.jpg. OkHttp reads the file only when the body is
            // written, not here.
            if (!isUrl) {
                File imageFile = new File(imagePath);
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), imageFile);
                builder.addFormDataPart("file", imageFile.getName(), fileBody);
            }

            // 添加其他字段
            builder.addFormDataPart("appCode", "YOUR_APP_CODE")
                    .addFormDataPart("param", encryptParams)
                    .addFormDataPart("danceId", String.valueOf(danceId))
                    .addFormDataPart("isCustom", String.valueOf(isCustom ? 1 : 0))
                    .addFormDataPart("sameId2", sameId2)
                    .addFormDataPart("sameTemplateImg", sameTemplateImg)
                    .addFormDataPart("sameType", String.valueOf(sameType))
                    .addFormDataPart("useEngineType", String.valueOf(useEngineType));

            MultipartBody requestBody = builder.build();

            // 构建请求
            Request request = new Request.Builder()
                    .url("https://api.service.example/papp/submitdancetask")
                    .post(requestBody)
                    .build();

            // 发送请求
            OkHttpClient client = DataService.getOkHttpClient();
            // enqueue returns at once, and the reply arrives in SubmitDanceTaskCallback on
            // OkHttp's thread.
            client.newCall(request).enqueue(new SubmitDanceTaskCallback(viewModel));

        } catch (Exception e) {
            // A null imagePath makes startsWith throw, and that exception ends up here.
            e.printStackTrace();
        }
    }
}
