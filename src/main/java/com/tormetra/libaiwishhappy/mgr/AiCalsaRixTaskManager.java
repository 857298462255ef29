/*
 * Sends the greeting-video requests and holds the figure selection that several pages share. Each
 * request is a form POST on the shared client. The reply goes through deliver, which reads code,
 * result and msg and posts them to the main thread, where a lambda parses result and hands it to a
 * page or list view. selectedModel and preFigures are static, so every caller sees the same
 * values. Voice polling starts with registerTaskListener and repeats every VOICE_POLL_DELAY only
 * while the registered make page is in the foreground and a voice is still being made.
 */
package com.tormetra.libaiwishhappy.mgr;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.AppLifecycleManager;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.ServerAddressInterceptor;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.libaiwishhappy.AiCalsaRixMakeActivity;
import com.tormetra.libaiwishhappy.ImageDownloadTask;
import com.tormetra.libaiwishhappy.entities.AiCalsaRixVoiceEntity;
import com.tormetra.libaiwishhappy.entities.AiMakeModelEntity;
import com.tormetra.libaiwishhappy.entities.AiMineModelEntity;
import com.tormetra.libaiwishhappy.entities.AiModelEntity;
import com.tormetra.libaiwishhappy.entities.AiModelUploadEntity;
import com.tormetra.libaiwishhappy.widgets.AiCalsaRixModelListView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.List;

import json.JsonObjectWrapper;
import json.JsonParser;
import listeners.ModelListEventListener;
import listeners.TaskResultListener;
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
 * 祝福视频的请求：推荐形象列表、"我的"形象列表与上传、音色列表，以及当前选中的形象。
 * <p>
 * 制作页（AiCalsaRixMakeActivity）、形象选择页（AiMineCalsaRixModelActivity）和"我的"形象列表
 * （AiCalsaRixModelListView）共用一个选中的形象。提交任务和删除形象由页面自己发请求，应答交给
 * StartTaskCallback 和 DeleteFigureCallback。结果都在主线程交回。
 */
public final class AiCalsaRixTaskManager {

    /**
     * volatile makes sure a thread reading the instance outside the lock sees it fully built,
     * which the double-checked getInstance relies on.
     */
    public static volatile AiCalsaRixTaskManager instance;

    /**
     * 祝福语流式生成的客户端（ChatCompletionTask 每次新建），停止打印时取消它的请求
     */
    public OkHttpClient httpClient;

    /**
     * 用户选中的形象
     */
    public static AiMakeModelEntity selectedModel;
    /**
     * 最近一次加载到的推荐形象
     */
    public static List<AiModelEntity> preFigures;

    /**
     * 登记的制作页：音色列表交给它，列表里还有音色在生成时隔一段时间重新加载
     */
    public AiCalsaRixMakeActivity taskListener;

    /**
     * Every request sent through enqueue uses this one client and its interceptor. Replies to
     * requests the pages send themselves come back through StartTaskCallback and
     * DeleteFigureCallback instead.
     */
    public static final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ServerAddressInterceptor()).build();
    /**
     * OkHttp callbacks run on its own threads, so each result is posted through this handler and
     * listeners always run on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 生成中的音色重新查询的间隔
     */
    public static final long VOICE_POLL_DELAY = 3000L;

    /**
     * The first null check avoids taking the lock once the instance exists. The second stops two
     * threads that both saw null from each creating one.
     */
    public static AiCalsaRixTaskManager getInstance() {
        if (instance == null) {
            synchronized (AiCalsaRixTaskManager.class) {
                if (instance == null) {
                    instance = new AiCalsaRixTaskManager();
                }
            }
        }
        return instance;
    }

    // ---- 请求 ----

    private static FormBody.Builder commonParams() {
        // Both fields go on every form request. uploadFigure adds the same two as multipart parts
        // because it cannot use a FormBody.
        return new FormBody.Builder()
                .add("acsparam", AttributionManager.getAcsParam())
                .add("appCode", "deepvideoai");
    }

    private static Request post(String path, RequestBody body) {
        return new Request.Builder().url(ApiConstant.BASE_URL + path).post(body).build();
    }

    /**
     * 一个请求的结果：code（1 成功，0 请求失败）、应答的 result（JSON 文本，没有时为 null）和 msg
     */
    private interface ResultListener {
        void onResult(int code, String result, String msg);
    }

    /**
     * 读取应答的 code、result、msg，在主线程交给 listener
     */
    private static void deliver(Response response, ResultListener listener) throws IOException {
        ResponseBody body = response.body();
        String text;
        try {
            // string() reads the whole body. A null body becomes "", which then takes the
            // server-error branch below, not the network one.
            text = body != null ? body.string() : "";
        } catch (IOException e) {
            fail(listener);
            return;
        }
        // An empty reply gives no JSON object, so the listener gets code 0, a null result and the
        // server-error message.
        JsonObjectWrapper json = TextUtils.isEmpty(text) ? null : JsonParser.parse(text);
        if (json == null) {
            mainHandler.post(() -> listener.onResult(0, null, "服务器异常，请稍后重试"));
            return;
        }
        // The fields are read on the OkHttp thread and captured by the lambda, so the listener
        // only receives plain values.
        int code = json.getInt("code");
        String result = json.getString("result");
        String msg = json.getString("msg");
        mainHandler.post(() -> listener.onResult(code, result, msg));
    }

    private static void fail(ResultListener listener) {
        // Code 0 with the network message is used both when the call fails and when the body
        // cannot be read.
        mainHandler.post(() -> listener.onResult(0, null, "网络环境异常，请检查后重试"));
    }

    private static void enqueue(Request request, ResultListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                deliver(response, listener);
            }
        });
    }

    private static <T> List<T> parseList(String result, Type type) {
        // A null or empty result gives null, not an empty list, so every caller must handle null.
        return TextUtils.isEmpty(result) ? null : JsonParser.fromJson(result, type);
    }

    // ---- 推荐形象 ----

    private static void requestPreFigures(String tag, ResultListener listener) {
        enqueue(post(ApiConstant.WS_PRE_FIGURE_LIST, commonParams().add("tag", tag == null ? "" : tag).build()), listener);
    }

    /**
     * 解析推荐形象；成功加载的列表记下来，之后加载失败时用它的第一个作默认形象
     */
    private static List<AiModelEntity> parseModels(String result) {
        // The anonymous subclass keeps the generic list type at runtime so the parser can build
        // AiModelEntity elements.
        List<AiModelEntity> models = parseList(result, new TypeToken<List<AiModelEntity>>() {
        }.getType());
        // Only a non-empty list replaces the cache. If one load returns 5 figures and a later one
        // returns "", preFigures still holds the 5, and getDefaultModel returns the first of them.
        if (models != null && !models.isEmpty()) {
            preFigures = models;
        }
        return models;
    }

    /**
     * 推荐形象加载失败时制作页用的默认形象：上次加载到的第一个推荐形象；还没加载到过时是空形象（没有图片，
     * 提交前会提示用户选取形象）
     */
    public AiModelEntity getDefaultModel() {
        if (preFigures != null && !preFigures.isEmpty()) {
            return preFigures.get(0);
        }
        AiModelEntity empty = new AiModelEntity();
        empty.tag = "";
        return empty;
    }

    /**
     * 请求一个标签的推荐形象，交给制作页
     */
    public static void fetchPreFigureList(String tag, ModelListEventListener listener) {
        // This overload and the next send the same request. They differ only in the listener type
        // and the method it is called with.
        requestPreFigures(tag, (code, result, msg) -> listener.onModelListResult(code, parseModels(result), 0, tag, msg));
    }

    /**
     * 请求一个标签页的推荐形象，交给形象选择页（标签名是它缓存列表的键）
     */
    public static void fetchPreFigureList(String tab, callback.ModelListEventListener listener) {
        requestPreFigures(tab, (code, result, msg) -> listener.onModelsResult(code, parseModels(result), 0, tab, msg));
    }

    // ---- 我的形象 ----

    /**
     * 请求用户上传的形象；mode 由列表定义（0 首次加载，1 上传后，2 删除后），原样交回
     */
    public static void queryFigureList(int mode, AiCalsaRixModelListView view) {
        // mode is not read here. It is only carried through to onModelsLoaded with the parsed
        // list.
        enqueue(post(ApiConstant.WS_QUERY_FIGURE_LIST, commonParams().build()),
                (code, result, msg) -> view.onModelsLoaded(code, mode, msg,
                        parseList(result, new TypeToken<List<AiMineModelEntity>>() {
                        }.getType())));
    }

    /**
     * 上传用户选的图片或视频作为形象，type 是素材类型；结果（形象生成任务的状态）交给列表
     */
    public void uploadFigure(String path, int type, AiCalsaRixModelListView view) {
        File file = new File(path);
        // The MIME type is guessed from the file extension, for example image/jpeg for a .jpg
        // name. When no type is known the part falls back to application/octet-stream.
        String mimeType = URLConnection.guessContentTypeFromName(file.getName());
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("acsparam", AttributionManager.getAcsParam())
                .addFormDataPart("appCode", "deepvideoai")
                .addFormDataPart("type", String.valueOf(type))
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse(mimeType != null ? mimeType : "application/octet-stream"), file))
                .build();
        enqueue(post(ApiConstant.WS_UPLOAD_FIGURE, body),
                (code, result, msg) -> view.onUploadResult(code,
                        TextUtils.isEmpty(result) ? null : JsonParser.fromJson(AiModelUploadEntity.class, result), msg));
    }

    // ---- 选中的形象 ----

    public static AiMakeModelEntity getSelectedModel() {
        return selectedModel;
    }

    public static void saveSelectedModel(AiMakeModelEntity model) {
        selectedModel = model;
    }

    /**
     * This only delegates to the static setter, so the selection is the same whichever instance or
     * page sets it.
     */
    public void setSelectedModel(AiMakeModelEntity model) {
        saveSelectedModel(model);
    }

    // ---- 音色 ----

    /**
     * 登记制作页并为它加载音色列表（从录音页返回时再登记一次，列表带上新录的音色）
     */
    public void registerTaskListener(AiCalsaRixMakeActivity activity) {
        // The listener is set before the request goes out. requestVoices checks it in every reply,
        // so registering a newer page causes pending replies for the older one to be dropped.
        taskListener = activity;
        requestVoices(activity);
    }

    /**
     * 把保存好的音色 id 记进 dbHelper 的音色表；同一个 id 再保存时只更新保存时间
     */
    public void saveVoice(String voiceId, voice.DbHelper dbHelper) {
        if (TextUtils.isEmpty(voiceId) || dbHelper == null) {
            return;
        }
        // The values are bound as arguments, not put into the SQL text. The timestamp is the
        // current time in milliseconds.
        dbHelper.getWritableDatabase().execSQL(
                "INSERT OR REPLACE INTO " + voice.DbHelper.TABLE_VOICE + " (voice_id, timestamp) VALUES (?, ?)",
                new Object[]{voiceId, System.currentTimeMillis()});
    }

    private void requestVoices(AiCalsaRixMakeActivity activity) {
        enqueue(post(ApiConstant.WS_TIMBRE_LIST, commonParams().build()), (code, result, msg) -> {
            // 只交给仍然登记着的制作页
            if (taskListener != activity) {
                return;
            }
            List<AiCalsaRixVoiceEntity> voices = parseList(result, new TypeToken<List<AiCalsaRixVoiceEntity>>() {
            }.getType());
            // Code 1 with a result that parses to null becomes 0. For example code 1 with result
            // "" gives status 0, and code 0 stays 0, so the page only gets status 1 together with
            // a list.
            int status = code == 1 && voices == null ? 0 : code;
            new ImageDownloadTask(activity, status, voices, msg).run();
            // hasMakingVoice is only reached when status is 1, and status 1 means voices is not
            // null, so its loop never gets a null list.
            if (status == 1 && hasMakingVoice(voices)) {
                // Each poll schedules the next one only while some voice is still in status 0 or
                // 50. Polling therefore stops by itself once every voice has left those states.
                mainHandler.postDelayed(() -> {
                    // 制作页在前台时才继续查询；从录音页返回或重新打开时会再登记
                    if (taskListener == activity && AppLifecycleManager.getCurrentActivity() == (Object) activity) {
                        requestVoices(activity);
                    }
                }, VOICE_POLL_DELAY);
            }
        });
    }

    /**
     * 用户录制的音色在生成中（状态 0 或 50）
     */
    private static boolean hasMakingVoice(List<AiCalsaRixVoiceEntity> voices) {
        for (AiCalsaRixVoiceEntity voice : voices) {
            // Entries with id -1 never count, whatever their taskStatus is.
            if (voice.id != -1 && (voice.taskStatus == 0 || voice.taskStatus == 50)) {
                return true;
            }
        }
        return false;
    }

    // ---- 页面自己发出的请求的应答 ----

    /**
     * 提交祝福视频任务（start_task）的应答，交给制作页
     */
    public static final class StartTaskCallback implements Callback {
        public final TaskResultListener listener;

        public StartTaskCallback(TaskResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // The start-task reply uses only code and msg. Any result field in the reply is
            // dropped.
            fail((code, result, msg) -> listener.onTaskResult(code, msg));
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            deliver(response, (code, result, msg) -> listener.onTaskResult(code, msg));
        }
    }

    /**
     * 删除"我的"形象（del_figure）的应答；clearSelection 表示删的是选中的那个，删除成功后清掉选中
     */
    public static final class DeleteFigureCallback implements Callback {
        public final AiCalsaRixModelListView view;
        public final boolean clearSelection;

        public DeleteFigureCallback(AiCalsaRixModelListView view, boolean clearSelection) {
            this.view = view;
            this.clearSelection = clearSelection;
        }

        private void onResult(int code, String msg) {
            // The selection is cleared only when the delete succeeds and it was the selected
            // figure. It is cleared before view.onTaskResult, so the view already sees index -1
            // and a null selectedModel. This runs on the main thread because both deliver and fail
            // post there.
            if (code == 1 && clearSelection) {
                view.adapter.selectedIndex = -1;
                selectedModel = null;
            }
            view.onTaskResult(code, msg);
        }

        @Override
        public void onFailure(Call call, IOException e) {
            fail((code, result, msg) -> onResult(code, msg));
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            deliver(response, (code, result, msg) -> onResult(code, msg));
        }
    }
}
