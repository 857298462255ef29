/*
 * Builds the picture-sing requests and runs them all on one OkHttp client. getMakeSameList posts a
 * plain form. The three submit entry points differ only in the fields they fill and in which
 * LiveData receives the reply. All three go through submit, which attaches any local files.
 * enqueue reads and parses each reply with the Type it is given, and posts exactly one value for
 * each request.
 */
package com.tormetra.libaipicsing.viewModel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.net.ServerAddressInterceptor;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.libaipicsing.entities.CalnoVikMkSameEntity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import json.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 照片唱歌：同款模版列表（singstyleconfig）和提交唱歌任务（submitsingtask）。
 * <p>
 * 结果放进 LiveData，请求失败（网络或应答无法解析）时放 null。提交成功时 result 是任务 id。
 */
public final class CalnoVikViewModel extends ViewModel {

    /**
     * 同款模版列表
     */
    public final MutableLiveData<HttpResult<List<CalnoVikMkSameEntity>>> sameListLiveData = new MutableLiveData<>();
    /**
     * 制作页（CalnoVikMakeActivity）提交任务的结果
     */
    public final MutableLiveData<HttpResult<String>> taskLiveData = new MutableLiveData<>();
    /**
     * 灵感页（AiInspirationPicSingActivity）提交任务的结果
     */
    public final MutableLiveData<HttpResult<String>> picSingResult = new MutableLiveData<>();

    /**
     * A single client serves every request of this ViewModel. Its interceptor applies to the
     * template list and to task submission alike.
     */
    public final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ServerAddressInterceptor()).build();

    /**
     * 请求同款模版列表
     */
    public void getMakeSameList() {
        // Only the app code and the encrypted default params are sent, and the reply is the whole
        // template list.
        FormBody body = new FormBody.Builder()
                .add("appCode", "deepvideoai")
                .add("param", AttributionManager.encryptDefaultParams())
                .build();
        // The anonymous TypeToken subclass keeps the generic type
        // HttpResult<List<CalnoVikMkSameEntity>> for parsing.
        enqueue(new Request.Builder().url(ApiConstant.BASE_URL + ApiConstant.SING_STYLE_CONFIG).post(body).build(),
                sameListLiveData, new TypeToken<HttpResult<List<CalnoVikMkSameEntity>>>() {
                }.getType());
    }

    /**
     * 用自己的音频：用户的图片配 audioPath 的音频
     */
    public void submitPicture(int singId, String imagePath, String audioPath, String sameId2, int isCustom, int sameType, int useEngineType) {
        // Here newType and sameId3 stay 0 and isCustom comes from the caller. The audio file is
        // uploaded only when audioPath is a local path.
        submit(taskLiveData, singId, 0, isCustom, sameId2, 0, sameType, useEngineType, imagePath, audioPath);
    }

    /**
     * 做同款：用户的图片配模版 singId 的歌
     */
    public void submitSame(int singId, int newType, int sameType, int useEngineType, String imagePath, String sameId2) {
        // audioPath is empty here, so no audio part is sent, and isCustom and sameId3 are both 0.
        submit(taskLiveData, singId, newType, 0, sameId2, 0, sameType, useEngineType, imagePath, "");
    }

    /**
     * 灵感页做同款：imagePath 为空时用灵感里编号 sameId3 的预置图片
     */
    public void makePicSing(int singId, int newType, int sameId3, int useEngineType, String imagePath, String audioPath) {
        // sameType is set to 3 only when a preset picture number is given. For example, sameId3 =
        // 5 sends sameType 3, while sameId3 = 0 sends sameType 0. sameId2 is always empty on this
        // path.
        submit(picSingResult, singId, newType, 0, "", sameId3, sameId3 > 0 ? 3 : 0, useEngineType, imagePath, audioPath);
    }

    /**
     * 本地的图片和音频作为文件上传；网络图片（http 开头）和空路径不上传文件
     */
    private void submit(MutableLiveData<HttpResult<String>> target, int singId, int newType, int isCustom, String sameId2,
                        int sameId3, int sameType, int useEngineType, String imagePath, String audioPath) {
        // If both paths are empty or remote, the body carries only the text fields.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        addFile(builder, "file", imagePath, "image/*");
        addFile(builder, "audioFile", audioPath, "audio/*");
        builder.addFormDataPart("appCode", "deepvideoai")
                .addFormDataPart("param", AttributionManager.encryptDefaultParams())
                .addFormDataPart("singId", String.valueOf(singId))
                .addFormDataPart("newType", String.valueOf(newType))
                .addFormDataPart("isCustom", String.valueOf(isCustom))
                .addFormDataPart("sameId2", sameId2 == null ? "" : sameId2)
                .addFormDataPart("sameId3", String.valueOf(sameId3))
                .addFormDataPart("sameType", String.valueOf(sameType))
                .addFormDataPart("useEngineType", String.valueOf(useEngineType));
        // All three entry points use this one endpoint, and only target decides which screen sees
        // the reply.
        enqueue(new Request.Builder().url(ApiConstant.BASE_URL + ApiConstant.SUBMIT_SING_TASK).post(builder.build()).build(),
                target, new TypeToken<HttpResult<String>>() {
                }.getType());
    }

    private static void addFile(MultipartBody.Builder builder, String name, String path, String mimeType) {
        if (TextUtils.isEmpty(path) || path.startsWith("http")) {
            return;
        }
        File file = new File(path);
        // The part is named after the file's own name and typed with the wildcard mime string
        // passed in by the caller.
        builder.addFormDataPart(name, file.getName(), RequestBody.create(MediaType.parse(mimeType), file));
    }

    /**
     * The caller must pass a Type that parses into the T held by target.
     */
    private <T> void enqueue(Request request, MutableLiveData<T> target, Type type) {
        // The callbacks run on an OkHttp background thread, which is why every result goes through
        // postValue rather than setValue.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                target.postValue(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                String text;
                try {
                    // A missing body is treated as empty text, which ends up as null further down.
                    text = body != null ? body.string() : "";
                } catch (IOException e) {
                    target.postValue(null);
                    return;
                }
                T result = null;
                try {
                    // Empty text skips parsing entirely. A parse error is caught and printed, and
                    // result stays null.
                    result = TextUtils.isEmpty(text) ? null : JsonParser.fromJson(text, type);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // Each path posts one value, so observers always receive either a parsed reply or
                // null.
                target.postValue(result);
            }
        });
    }
}
