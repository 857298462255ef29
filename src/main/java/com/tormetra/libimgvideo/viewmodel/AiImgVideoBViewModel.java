/*
 * Sends the image-to-video requests as form posts and hands the results back through LiveData
 * fields or a callback the caller supplies. Each request carries acsparam, which is the current
 * activity's register params encrypted to hex, along with a fixed appCode. The instance methods
 * raise loading before they enqueue and lower it in their callbacks, except startImageToVideo.
 * Results are posted with postValue because OkHttp callbacks run off the main thread. The
 * streaming method reads the body line by line and forwards each parsed "data:" line to its
 * callback, while the other callbacks write their own result fields.
 */
package com.tormetra.libimgvideo.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.AddOrderPresenter;
import android.support.v4.media.FormBodyHelper;
import android.text.TextUtils;

import androidx.activity.u163f_2;
import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.AiDoubaoChatStreamResult;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.libimgvideo.entities.ImageToVideoPatam;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callbacks.FunnelReportCallback;
import common.ActivityUtils;
import json.JsonParser;
import json.JsonUtils;
import app.guide.DispatchRunnable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 图生视频 B 面 ViewModel：请求相关接口并通过 LiveData 回传结果。
 */
public final class AiImgVideoBViewModel extends ViewModel {
    /**
     * Written by ImgVideoConfigCallback: the raw body on success, or null on failure.
     */
    public final MutableLiveData<String> configResult = new MutableLiveData<>();
    public final MutableLiveData<String> inspirationResult = new MutableLiveData<>();
    /**
     * Written by UseCountCallback: the raw body on success, or "" on failure.
     */
    public final MutableLiveData<String> useResult = new MutableLiveData<>();
    public final MutableLiveData<String> paramsResult = new MutableLiveData<>();
    public final MutableLiveData<String> stateResult = new MutableLiveData<>();
    /**
     * Filled by TextResultCallback after reportTaskParams; a failed request posts nothing here.
     */
    public final MutableLiveData<String> chatResult = new MutableLiveData<>();
    /**
     * Receives the raw body from recommendFunctions, or "" on failure, so observers should test
     * for emptiness and not for null.
     */
    public final MutableLiveData<String> recommendResult = new MutableLiveData<>();
    /**
     * Shared by recommendFunctions, fetchRandomInspiration, startImageToVideo and
     * UseCountCallback, so one request finishing can clear the flag while another is still
     * running.
     */
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * An inspiration ("make the same") detail as JSON; the host page selects the matching tab.
     */
    public final MutableLiveData<String> multiResult = new MutableLiveData<>();

    public AiImgVideoBViewModel() {
        // 构造时创建但未被引用的实例
        new Handler(Looper.getMainLooper());
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
    }

    /**
     * 流式获取随机灵感提示词，逐条回调解析结果。
     */
    public static void streamRandomInspiration(int type, List<String> userFiles, FunnelReportCallback<AiDoubaoChatStreamResult> callback) {
        // Building the form, including the encryption, runs on the shared cached executor, so this
        // static method returns at once and every result arrives on other threads.
        VideoProcessManage.getInstance().getCachedExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Form fields: acsparam, appCode, type as a decimal string, and userFiles
                // serialized as a JSON array string.
                FormBody formBody = FormBodyHelper.buildFormBody("acsparam", AttributionManager.aesEncryptHex(AttributionManager.buildRegisterParams(ActivityUtils.getCurrActivity()).toString()), "appCode", "deepvideoai").add("type", String.valueOf(type)).add("userFiles", JsonUtils.toJson(userFiles)).build();
                String url = "https://app.backend.example" + "/papp/img_to_video/random_inspiration_stream";
                FunnelReportCallback<AiDoubaoChatStreamResult> callback1 = callback;
                JsonUtils.toJson(userFiles);
                Request request = new Request.Builder().addHeader("Content-Type", "application/json").post(formBody).url(url).build();
                // Passes 30 * 1000 = 30000 to getOkHttpClient; the call is async, so onFailure and
                // onResponse run on OkHttp's thread.
                DataService.getOkHttpClient(30 * 1000).newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        e.printStackTrace();
                        // A network failure gives the callback exactly one null.
                        callback1.onResult(null);
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) {
                        ResponseBody responseBody = response.body();
                        JsonParser jsonParser = new JsonParser();
                        if (responseBody != null) {
                            // The reader loops until end of stream, so the callback can fire many
                            // times for one request, once for each qualifying line.
                            try (BufferedReader reader = new BufferedReader(responseBody.charStream())) {
                                String line;
                                while ((line = reader.readLine()) != null) {
                                    // Blank lines, such as separators between events, are skipped
                                    // without calling back.
                                    if (TextUtils.isEmpty(line)) {
                                        continue;
                                    }
                                    // Any line containing "data:" is cut after its first colon and
                                    // trimmed; for example, `data: {"x":1}` becomes `{"x":1}`.
                                    if (line.contains("data:")) {
                                        String jsonString = line.substring(line.indexOf(":") + 1).trim();
                                        AiDoubaoChatStreamResult aiDoubaoChatStreamResult = jsonParser.fromJson(jsonString, new TypeToken<AiDoubaoChatStreamResult>() {
                                        }.getType());
                                        // A line whose JSON parses to null is dropped without
                                        // calling back.
                                        if (aiDoubaoChatStreamResult != null) {
                                            callback1.onResult(aiDoubaoChatStreamResult);
                                        }
                                    } else {
                                        // Any other non-empty line produces onResult(null), so a
                                        // null result can mean either a non-data line or an error.
                                        callback1.onResult(null);
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A read error mid-stream sends null after any results that were
                                // already delivered.
                                callback1.onResult(null);
                            }
                            responseBody.close();
                        } else {
                            // A response with no body yields a single null.
                            callback1.onResult(null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Fire-and-forget: nothing here touches loading or any LiveData.
     */
    public static void reportTaskClick(int id, String clickFunName) {
        // The id goes to AddOrderPresenter.addFormInt together with the builder and the key "id". Nothing here reads
        // the response; it goes to u163f_2.
        FormBody formBody = AddOrderPresenter.addFormInt(id, FormBodyHelper.buildFormBody("acsparam", AttributionManager.aesEncryptHex(AttributionManager.buildRegisterParams(ActivityUtils.getCurrActivity()).toString()), "appCode", "deepvideoai")
                .add("clickFunName", clickFunName), "id");
        String url = "https://app.backend.example" + "/papp/img_to_video/report_task_click";
        Callback callback = new u163f_2();
        DataService.postEnqueue(url, formBody, callback);
    }

    public final void recommendFunctions(String prompts, List<String> userFiles) {
        // Raised before enqueuing; both onFailure and onResponse post FALSE again.
        loading.postValue(Boolean.TRUE);
        String url = "https://app.backend.example" + "/papp/img_to_video/function_rec_v2";
        // Besides the common fields, the form sends prompts and userFiles as a JSON array string.
        FormBody.Builder formBuilder = FormBodyHelper.buildFormBody("acsparam", AttributionManager.aesEncryptHex(AttributionManager.buildRegisterParams(ActivityUtils.getCurrActivity()).toString()), "appCode", "deepvideoai")
                .add("prompts", prompts)
                .add("userFiles", JsonUtils.toJson(userFiles));
        FormBody formBody = formBuilder.build();
        DataService.postEnqueue(url, formBody, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                loading.postValue(Boolean.FALSE);
                recommendResult.postValue("");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String responseResult;
                try {
                    // The whole body is read into memory; a read IOException is turned into ""
                    // rather than reported.
                    responseResult = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    responseResult = "";
                }
                // FALSE is posted before the result, so observers see loading end just before
                // recommendResult changes.
                loading.postValue(Boolean.FALSE);
                recommendResult.postValue(responseResult);
            }
        });

    }

    /**
     * 根据类型和用户文件请求随机灵感提示词，结果以 JSON 回传到 inspirationResult。
     */
    public final void fetchRandomInspiration(int type, List<String> userFiles) {
        loading.postValue(Boolean.TRUE);
        String url = "https://app.backend.example" + "/papp/img_to_video/random_inspiration";
        // acsparam is built once on the calling thread, before the request is enqueued.
        final String acsparam = AttributionManager.aesEncryptHex(AttributionManager.buildRegisterParams(ActivityUtils.getCurrActivity()).toString());
        final long t1 = System.currentTimeMillis();
        FormBody.Builder formBuilder = FormBodyHelper.buildFormBody("acsparam", acsparam, "appCode", "deepvideoai")
                .add("type", String.valueOf(type))
                .add("userFiles", JsonUtils.toJson(userFiles));
        FormBody formBody = formBuilder.build();
        DataService.postEnqueue(url, formBody, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                loading.postValue(Boolean.FALSE);
                // On failure the type is still sent back with an empty param, so the observer
                // knows which type failed; for example, type 2 gives {"type":2,"param":""}.
                Map<String, Object> map = new HashMap<>();
                map.put("type", type);
                map.put("param", "");
                inspirationResult.postValue(JsonUtils.toJson(map));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                long t2 = System.currentTimeMillis();
                String param;
                try {
                    param = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    param = "";
                }
                loading.postValue(Boolean.FALSE);
                // The body is stored as a string value and not parsed, so a body such as {"a":1}
                // arrives nested and escaped: {"type":2,"param":"{\"a\":1}"}.
                Map<String, Object> map = new HashMap<>();
                map.put("type", type);
                map.put("param", param);
                inspirationResult.postValue(JsonUtils.toJson(map));
            }
        });
    }

    /**
     * This creates a new cached pool on every call and passes this, 16 and params to
     * DispatchRunnable. Loading is raised here, and nothing in this method lowers it.
     */
    public final void startImageToVideo(final ImageToVideoPatam params) {
        loading.postValue(Boolean.TRUE);
        ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(new DispatchRunnable(this, 16, params));
    }

    /**
     * No loading change here; srcFunName is sent as triggerFunName and prompts as userContent,
     * along with userFiles as JSON.
     */
    public final void reportTaskParams(final String prompts, final String srcFunName, ArrayList<String> userFiles) {
        String url = "https://app.backend.example" + "/papp/img_to_video/report_task_params";
        FormBody.Builder formBuilder = FormBodyHelper.buildFormBody("acsparam", AttributionManager.aesEncryptHex(AttributionManager.buildRegisterParams(ActivityUtils.getCurrActivity()).toString()), "appCode", "deepvideoai")
                .add("triggerFunName", srcFunName)
                .add("userContent", prompts)
                .add("userFiles", JsonUtils.toJson(userFiles));
        FormBody formBody = formBuilder.build();
        // TextResultCallback posts the body to chatResult and ignores failures.
        DataService.postEnqueue(url, formBody, new TextResultCallback(this));
    }
}
