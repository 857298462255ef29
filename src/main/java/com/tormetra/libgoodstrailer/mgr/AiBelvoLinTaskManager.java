/*
 * Builds form or multipart POST requests that all carry the same encrypted context parameter and
 * app code. Ordinary requests go through enqueue, which runs them on a cached thread pool and
 * moves each result to the main thread before the caller's listener sees it. Replies are read as
 * JSON with code, msg and result, and a per-request parser turns result into entities only when
 * code is 1. The description stream skips that path: it uses its own OkHttp client and reads the
 * reply line by line. The current and confirmed models live in static fields shared by every page,
 * and a successful delete can clear them.
 */
package com.tormetra.libgoodstrailer.mgr;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.AppContextHolder;
import app.ai.model.ResultCode;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.ServerAddressInterceptor;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.libaiwishhappy.entities.AiModelUploadEntity;
import com.tormetra.libgoodstrailer.entities.AiModelEntity;
import com.tormetra.libgoodstrailer.entities.AiVoiceEntity;
import com.tormetra.libgoodstrailer.widgets.AiModelListView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callback.GenerateCallback;
import callback.ModelsCallback;
import callback.StreamResultCallback;
import callback.VoiceListCallback;
import json.JsonObjectWrapper;
import json.JsonParser;
import listener.ModelLoadListener;
import listener.TrailerRequestListener;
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
import okhttp3.logging.HttpLoggingInterceptor;
import response.TrailerResponseParser;
import views.GoodsListDataView;
import views.TaskResultDataView;
import views.VoiceListDataView;

/**
 * 模特讲解（商品宣传片）的请求：模特列表、上传与删除模特、讲解配音列表、AI 讲解词（流式）和生成任务，
 * 以及当前选中的模特。
 * <p>
 * 模特讲解页（BelvoLinMakeFragment）、独立的制作页（AiBelvoLinMakeActivity）、模特选择页
 * （AiMineModelActivity）和"我的"模特列表（AiModelListView）各用自己的回调接口和方法名调用同一组请求：
 * 每组同名方法只把结果转交给各自的回调。
 */
public final class AiBelvoLinTaskManager {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed manager.
     */
    public static volatile AiBelvoLinTaskManager instance;

    /**
     * 最近一次普通请求用的客户端（HttpRequestTask 每次新建）
     */
    public OkHttpClient client;
    /**
     * AI 讲解词流式请求的客户端，页面停止生成时取消它的请求
     */
    public OkHttpClient httpClient;

    /**
     * 用户在模特选择页确认的模特
     */
    public static AiModelEntity selectedModel;
    /**
     * 列表中当前选中（尚未确认）的模特
     */
    public static AiModelEntity currentModel;

    public VoiceListCallback voiceListCallback;
    public VoiceListDataView voiceListDataView;

    /**
     * In a cached pool each concurrent request gets a thread, and idle threads are reused for
     * later requests.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * 回调都在主线程执行（页面在回调里直接改列表和控件）
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AiBelvoLinTaskManager getInstance() {
        if (instance == null) {
            synchronized (AiBelvoLinTaskManager.class) {
                if (instance == null) {
                    instance = new AiBelvoLinTaskManager();
                }
            }
        }
        return instance;
    }

    // ---- 请求 ----

    private static FormBody.Builder commonParams() {
        // Every request starts from these two fields, and callers add their own fields to the
        // returned builder.
        return new FormBody.Builder()
                .add("param", AttributionManager.encryptContextParams(AppContextHolder.getContext()))
                .add("appCode", "deepvideoai");
    }

    private static Request post(String path, RequestBody body) {
        // Paths are appended to ApiConstant.BASE_URL, and every call in this manager is a POST.
        return new Request.Builder().url(ApiConstant.BASE_URL + path).post(body).build();
    }

    /**
     * 在线程池中发出请求，结果经 RequestCallback 在主线程交给 listener
     */
    public void enqueue(Request request, TrailerRequestListener listener, TrailerResponseParser parser) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // With the level at NONE, the interceptor handed to the task logs nothing.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Because of this wrapper, the task and RequestCallback can report from a worker thread
        // while the real listener always runs on the main thread.
        TrailerRequestListener onMain = (code, result, msg) -> mainHandler.post(() -> listener.onRequestResult(code, result, msg));
        executor.execute(new HttpRequestTask(this, logging, request, onMain, parser));
    }

    /**
     * 读取应答的 code、msg，code 为 1 时用 parser 解析 result
     */
    public static final class RequestCallback implements Callback {
        public final TrailerRequestListener listener;
        public final TrailerResponseParser parser;

        public RequestCallback(TrailerRequestListener listener, TrailerResponseParser parser) {
            this.listener = listener;
            this.parser = parser;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // Code 0 with a null result reports a network failure. In this manager's lambdas only
            // code 1 counts as success.
            listener.onRequestResult(0, null, "网络环境异常，请检查后重试");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            ResponseBody body = response.body();
            String text;
            try {
                // The whole body is read into memory, and a missing body counts as empty text.
                text = body != null ? body.string() : "";
            } catch (IOException e) {
                // A read error is reported the same way as a network failure.
                onFailure(call, e);
                return;
            }
            // Empty text is not parsed. Like a null parse result, it ends in the server-error
            // message with code 0.
            JsonObjectWrapper json = TextUtils.isEmpty(text) ? null : JsonParser.parse(text);
            if (json == null) {
                listener.onRequestResult(0, null, "服务器异常，请稍后重试");
                return;
            }
            int code = json.getInt("code");
            Object result = null;
            // Other codes, and requests without a parser, leave result null, so listeners only
            // receive entities when code is 1.
            if (code == 1 && parser != null) {
                result = parser.parse(json.getString("result"));
            }
            // msg is forwarded for every code, so the server's message reaches the page on success
            // and on failure alike.
            listener.onRequestResult(code, result, json.getString("msg"));
        }
    }

    // ---- 模特列表 ----

    private interface ModelListResult {
        void onResult(int code, List<AiModelEntity> models, String msg);
    }

    /**
     * 请求一个标签（"热门"、"男模"、"女模"、"我的"）的模特列表；各方法的 loadType 由调用方定义，原样交回回调
     */
    private static void requestModels(String tab, ModelListResult result) {
        // The tab label is sent as the "sex" field, so the "我的" tab posts sex=我的.
        Request request = post(ApiConstant.GT_MODEL_LIST, commonParams().add("sex", tab).build());
        // The anonymous TypeToken subclass keeps the List<AiModelEntity> element type, so parsing
        // yields model entities rather than generic maps. The listener then casts the result back
        // to that list.
        getInstance().enqueue(request,
                (code, data, msg) -> result.onResult(code, (List<AiModelEntity>) data, msg),
                json -> JsonParser.fromJson(json, new TypeToken<List<AiModelEntity>>() {
                }.getType()));
    }

    /**
     * 模特讲解页用：失败时页面会重新显示当前模特的图片，所以还没有当前模特时不回报失败，页面保持原样
     */
    public static void loadModels(String tab, int loadType, ModelsCallback callback) {
        requestModels(tab, (code, models, msg) -> {
            // For example, code 0 with no current model calls nothing, while the same failure with
            // a current model still reaches the callback.
            if (code != 1 && currentModel == null) {
                return;
            }
            callback.onModelsLoaded(code, models, loadType, tab, msg);
        });
    }

    public static void fetchTabData(String tab, int loadType, GoodsListDataView view) {
        // Same request as loadModels, but every result, failures included, goes to the view. This
        // callback takes msg before tab, unlike the others.
        requestModels(tab, (code, models, msg) -> view.onModelListLoaded(code, models, loadType, msg, tab));
    }

    public static void updateTabStatus(String tab, int loadType, ModelLoadListener listener) {
        requestModels(tab, (code, models, msg) -> listener.onModelsLoaded(code, models, loadType, tab, msg));
    }

    public static void updateTabStatus(String tab, int loadType, AiModelListView view) {
        requestModels(tab, (code, models, msg) -> view.onModelsLoaded(code, models, loadType, tab, msg));
    }

    /**
     * 上传用户的模特图片，结果（审核任务的状态）交给列表
     */
    public void uploadModel(String path, AiModelListView view) {
        File file = new File(path);
        // A multipart body cannot reuse the form builder, so param and appCode are added again as
        // parts beside the file.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("param", AttributionManager.encryptContextParams(AppContextHolder.getContext()))
                .addFormDataPart("appCode", "deepvideoai")
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        // The reply's result is parsed into an AiModelUploadEntity, which the list view receives
        // together with code and msg.
        enqueue(post(ApiConstant.GT_UPLOAD_MODEL, body),
                (code, data, msg) -> view.handleUploadResult(code, (AiModelUploadEntity) data, msg),
                json -> JsonParser.fromJson(AiModelUploadEntity.class, json));
    }

    /**
     * 删除用户上传的模特；ifChecked 表示删的是选中的那个，删除成功后清掉选中
     */
    public void deleteModel(String id, AiModelListView view, boolean ifChecked) {
        // No parser is given, so only code and msg matter for a delete.
        enqueue(post(ApiConstant.GT_DELETE_MODEL, commonParams().add("id", id).build()),
                (code, data, msg) -> {
                    if (code == 1 && ifChecked) {
                        // Ids are compared as text, so id "12" matches a model whose int id is 12.
                        // Both the current and the confirmed model are cleared when they match.
                        if (currentModel != null && String.valueOf(currentModel.id).equals(id)) {
                            currentModel = null;
                        }
                        if (selectedModel != null && String.valueOf(selectedModel.id).equals(id)) {
                            selectedModel = null;
                        }
                    }
                    // The view is told the outcome whether or not the selection was cleared.
                    view.handleLoginResult(code, msg);
                }, null);
    }

    // ---- 选中的模特 ----

    public void trackEntity(AiModelEntity entity) {
        // Changes only the highlighted model; selectedModel keeps the last confirmed choice until
        // saveSelectedModel or a delete changes it.
        currentModel = entity;
    }

    public void saveSelectedModel(AiModelEntity entity) {
        // Confirming sets both fields, so the list highlight follows the confirmed model.
        selectedModel = entity;
        currentModel = entity;
        // The goods page registered for voices shows the confirmed model's picture.
        if (voiceListCallback != null) {
            voiceListCallback.restoreCachedPicture();
        }
    }

    public static AiModelEntity getSelectedModel() {
        return selectedModel;
    }

    public static AiModelEntity getCurrentModel() {
        return currentModel;
    }

    // ---- 讲解配音 ----

    private void requestVoices() {
        // Each call sends a fresh request. The reply goes to whichever receivers are registered
        // when it arrives, possibly both.
        enqueue(post(ApiConstant.GT_VOICE_LIST, commonParams().build()),
                (code, data, msg) -> {
                    // On failure data is null, so receivers get a null list.
                    List<AiVoiceEntity> voices = (List<AiVoiceEntity>) data;
                    if (voiceListCallback != null) {
                        voiceListCallback.onVoiceListResult(code, msg, voices);
                    }
                    if (voiceListDataView != null) {
                        voiceListDataView.onVoiceListLoaded(code, msg, voices);
                    }
                },
                json -> JsonParser.fromJson(json, new TypeToken<List<AiVoiceEntity>>() {
                }.getType()));
    }

    /**
     * 记下模特讲解页并为它加载讲解配音列表
     */
    public static void registerCallback(VoiceListCallback callback) {
        AiBelvoLinTaskManager manager = getInstance();
        // The receiver is kept until it is replaced, so later voice replies also reach it.
        manager.voiceListCallback = callback;
        manager.requestVoices();
    }

    /**
     * 记下制作页并为它加载讲解配音列表
     */
    public void attachActivity(VoiceListDataView view) {
        // Registering a view always starts a new request rather than reusing an earlier list.
        voiceListDataView = view;
        requestVoices();
    }

    // ---- AI 讲解词（流式） ----

    /**
     * 按商品图和创意流式生成讲解词，每段在主线程交给 target；请求失败或出错时给 ResultCode.Failure
     */
    private void requestDescription(String goodsUrl, String idea, StreamResultCallback target) {
        // Every stream report, errors included, is posted to the main thread before target sees
        // it.
        StreamResultCallback callback = (status, result) -> mainHandler.post(() -> target.onStreamResult(status, result));
        // Null goods URLs and ideas are sent as empty strings.
        FormBody body = commonParams()
                .add("goodsUrl", goodsUrl == null ? "" : goodsUrl)
                .add("content", idea == null ? "" : idea)
                .build();
        // A new client is built for each description and replaces the field, so cancelling through
        // httpClient affects the newest stream.
        httpClient = new OkHttpClient.Builder().addInterceptor(new ServerAddressInterceptor()).build();
        // OkHttp runs this callback on its own thread, which is why each report goes through the
        // posting wrapper.
        httpClient.newCall(post(ApiConstant.GT_BORN_DESCRIPTION, body)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onStreamResult(ResultCode.Failure.code, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    callback.onStreamResult(ResultCode.Failure.code, null);
                    return;
                }
                AiBaiduChatStreamResult last = null;
                try (BufferedReader reader = new BufferedReader(responseBody.charStream())) {
                    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                        // Empty separator lines between events are skipped.
                        if (TextUtils.isEmpty(line)) {
                            continue;
                        }
                        // "data: {...}" 是一段讲解词，其余行是错误应答
                        if (line.contains("data:")) {
                            // Everything after the first colon is parsed as one chunk. The chunk
                            // is kept in last so that the end of the stream can check is_end.
                            last = JsonParser.fromJson(AiBaiduChatStreamResult.class, line.substring(line.indexOf(":") + 1).trim());
                            callback.onStreamResult(ResultCode.Success.code, last);
                        } else {
                            callback.onStreamResult(ResultCode.Failure.code, null);
                            // A non-data line stops reading at once and skips the end-of-stream
                            // report below.
                            return;
                        }
                    }
                } catch (IOException e) {
                    // A read error, including one raised when the call is cancelled, ends the
                    // stream with Failure and no chunk.
                    callback.onStreamResult(ResultCode.Failure.code, null);
                    return;
                }
                // 流结束：最后一段带 is_end，页面据此结束生成
                if (last != null && last.is_end) {
                    callback.onStreamResult(ResultCode.Failure.code, last);
                } else {
                    callback.onStreamResult(ResultCode.Failure.code, null);
                }
            }
        });
    }

    public void startTask(String goodsUrl, String idea, StreamResultCallback callback) {
        // Goes straight to the stream request, and target receives each report on the main thread.
        requestDescription(goodsUrl, idea, callback);
    }

    public void submitTask(String goodsUrl, String idea, TaskResultDataView view) {
        // The view's onStreamResult becomes the stream target through a method reference.
        requestDescription(goodsUrl, idea, view::onStreamResult);
    }

    // ---- 生成任务 ----

    private static void requestTask(String content, String modelUrl, String goodsUrl, int voiceId, GenerateCallback callback) {
        // The voice id is sent as the "timbreId" text field, and null strings become empty ones.
        FormBody body = commonParams()
                .add("content", content == null ? "" : content)
                .add("modelUrl", modelUrl == null ? "" : modelUrl)
                .add("goodsUrl", goodsUrl == null ? "" : goodsUrl)
                .add("timbreId", String.valueOf(voiceId))
                .build();
        // The request has no parser, so only code and msg reach the callback.
        getInstance().enqueue(post(ApiConstant.GT_START_TASK, body),
                (code, data, msg) -> callback.onSubmitResult(code, msg), null);
    }

    public static void submitGeneration(String content, String modelUrl, String goodsUrl, int voiceId, GenerateCallback callback) {
        // Static entry point for pages that hold no instance; it sends the same request as the
        // five-argument submitTask.
        requestTask(content, modelUrl, goodsUrl, voiceId, callback);
    }

    public void submitTask(String content, String modelUrl, String goodsUrl, int voiceId, TaskResultDataView view) {
        requestTask(content, modelUrl, goodsUrl, voiceId, view::onTaskResult);
    }
}
