/*
 * Builds and enqueues a dance task request based on a same template. It posts to the same
 * submitdancetask endpoint as SubmitDanceTaskRunnable, but sends sameId3 and a caller-given
 * sameTemplateImg instead of sameId2 and isCustom. run follows the same steps: encrypt params,
 * attach the local image, add the fields, then enqueue with SubmitSameTemplateCallback. Exceptions
 * are caught and printed, and in that case no request is sent.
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
 * Runnable that submits a dance task based on a same template
 * and hands the response to SubmitSameTemplateCallback.
 */
public final class SubmitSameTemplateRunnable implements Runnable {
    public final AiZaltaRelViewModel viewModel;
    public final String imagePath;
    public final int sameType;
    public final String sameTemplateImg;
    public final int sameId3;
    public final int danceId;
    public final int useEngineType;

    /**
     * The parameter order is imagePath, danceId, sameId3, useEngineType, sameTemplateImg,
     * sameType. This differs from SubmitDanceTaskRunnable, so swapped int arguments still compile.
     */
    public SubmitSameTemplateRunnable(AiZaltaRelViewModel viewModel, String imagePath,  int danceId,int sameId3,int useEngineType, String sameTemplateImg,int sameType) {
        this.viewModel = viewModel;
        this.imagePath = imagePath;
        this.danceId = danceId;
        this.sameId3 = sameId3;
        this.useEngineType = useEngineType;
        this.sameTemplateImg = sameTemplateImg;
        this.sameType = sameType;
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

            // Only paths that do not start with "http" become a "file" part named after the file.
            // No existence check is made here.
            if (!isUrl) {
                File imageFile = new File(imagePath);
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), imageFile);
                builder.addFormDataPart("file", imageFile.getName(), fileBody);
            }

            // 添加其他字段
            builder.addFormDataPart("appCode", "YOUR_APP_CODE")
                    .addFormDataPart("param", encryptParams)
                    .addFormDataPart("danceId", String.valueOf(danceId))
                    .addFormDataPart("sameId3", String.valueOf(sameId3))
                    .addFormDataPart("useEngineType", String.valueOf(useEngineType))
                    .addFormDataPart("sameTemplateImg", sameTemplateImg)
                    .addFormDataPart("sameType", String.valueOf(sameType));

            MultipartBody requestBody = builder.build();

            // 构建请求
            Request request = new Request.Builder()
                    .url("https://api.service.example/papp/submitdancetask")
                    .post(requestBody)
                    .build();

            // 发送请求
            OkHttpClient client = DataService.getOkHttpClient();
            // The reply goes to SubmitSameTemplateCallback rather than SubmitDanceTaskCallback, so
            // the two kinds of submit post different Runnables.
            client.newCall(request).enqueue(new SubmitSameTemplateCallback(viewModel));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
