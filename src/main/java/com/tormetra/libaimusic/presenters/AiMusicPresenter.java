/*
 * Each public request builds a form from the shared acsparam and appCode fields plus its own
 * fields. It then calls post with a Gson type token and a listener that forwards code, result and
 * message to the page. post enqueues the call on the single static client and parses the reply on
 * the client's thread. It hands the outcome to the main thread through mainHandler, so page
 * callbacks may touch views. startGenerate, submitTask and reportMusicTask only delegate to
 * startMusicTask or generateMusic.
 */
package com.tormetra.libaimusic.presenters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.aimusic.AiMusicRecStyleEntity;
import com.tormetra.baselib.entities.aimusic.AiMusicScriptReportEntity;
import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.net.ServerAddressInterceptor;
import com.tormetra.baselib.utils.AttributionManager;

import java.io.IOException;
import java.lang.reflect.Type;

import adapter.BaseView;
import json.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * AI 音乐页（AiMusicFragment、AiMusicScriptAnswerActivity、AiMusicPlayActivity）的请求：上报歌词
 * （report_task，得到任务 id）、用任务 id 开始生成（start_task）、按歌词推荐曲风和情绪（rec_genre_emotion）。
 * 结果在主线程交给页面（Contact.AiMusicStyleDataView）；请求失败时 code 为 0。
 */
public class AiMusicPresenter extends BasePresenter implements MusicPresenter {

    /**
     * Shared by every presenter instance; the interceptor takes part in every request this client
     * sends.
     */
    public static final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ServerAddressInterceptor()).build();
    /**
     * Bound to the main looper, so listener calls run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AiMusicPresenter(BaseView view) {
        super(view);
    }

    public void loadUserInfoForView(Contact.UserInfoDataView view) {
        // Passes false to the inherited loadUserInfo.
        loadUserInfo(view, false);
    }

    private Contact.AiMusicStyleDataView styleView() {
        // The page must implement AiMusicStyleDataView. The cast runs only when a result is
        // delivered, so a mismatch fails then, on the main thread.
        return (Contact.AiMusicStyleDataView) view;
    }

    private static FormBody.Builder commonParams() {
        // Returns a new builder each time, so callers can add their own fields before build.
        return new FormBody.Builder()
                .add("acsparam", AttributionManager.getAcsParam())
                .add("appCode", "deepvideoai");
    }

    private interface ResultListener<T> {
        /**
         * Code 0 marks a failure detected here, which comes with a null result.
         */
        void onResult(int code, T result, String msg);
    }

    /**
     * 发出请求，把应答解析成 HttpResult 后在主线程交给 listener
     */
    private <T> void post(String path, FormBody body, Type type, ResultListener<T> listener) {
        // The path is appended to ApiConstant.BASE_URL.
        Request request = new Request.Builder().url(ApiConstant.BASE_URL + path).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure gives code 0, a null result and the network error message.
                mainHandler.post(() -> listener.onResult(0, null, "网络环境异常，请检查后重试"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();
                // A missing body becomes empty text and is reported below as a server error.
                String text = responseBody != null ? responseBody.string() : "";
                HttpResult<T> result = null;
                try {
                    // Empty text skips parsing. A RuntimeException from the parser is logged and
                    // also leaves the result null.
                    result = TextUtils.isEmpty(text) ? null : JsonParser.fromJson(text, type);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // Effectively final copy, so the lambda can capture it.
                HttpResult<T> reply = result;
                mainHandler.post(() -> {
                    if (reply == null) {
                        listener.onResult(0, null, "服务器异常，请稍后重试");
                    } else {
                        // The server's own code and message are passed on unchanged, including
                        // codes other than success.
                        listener.onResult(reply.code, reply.result, reply.msg);
                    }
                });
            }
        });
    }

    /**
     * 上报歌词（和灵感、上次的提示词）生成任务；audited 为真时带上歌词审核结果，mode 1 为正常、3 为审核有风险。
     * 两者原样交回 onMusicReportOnResult
     */
    public void startMusicTask(boolean audited, String auditResult, int mode, String inspiration, String lyrics, String lastPrompt) {
        FormBody body = commonParams()
                .add("inspiration", nonNull(inspiration))
                .add("content", nonNull(lyrics))
                .add("lastPrompts", nonNull(lastPrompt))
                .add("checkResult", audited ? nonNull(auditResult) : "")
                .add("type", String.valueOf(mode))
                .build();
        // The anonymous TypeToken subclass keeps the generic type for parsing. audited and mode
        // are captured, so the page gets them back with the result.
        post(ApiConstant.music_word_report, body, new TypeToken<HttpResult<AiMusicScriptReportEntity>>() {
        }.getType(), (ResultListener<AiMusicScriptReportEntity>) (code, result, msg) ->
                styleView().onMusicReportOnResult(code, result, msg, audited, mode));
    }

    @Override
    public void startGenerate(boolean audited, String auditResult, int mode, String inspiration, String lyrics, String lastPrompt) {
        // Behaves exactly like startMusicTask.
        startMusicTask(audited, auditResult, mode, inspiration, lyrics, lastPrompt);
    }

    /**
     * 按歌词推荐曲风和情绪
     */
    public void getMusicStyleByContent(String content) {
        FormBody body = commonParams().add("content", nonNull(content)).build();
        post(ApiConstant.music_genre_emotion, body, new TypeToken<HttpResult<AiMusicRecStyleEntity>>() {
        }.getType(), (ResultListener<AiMusicRecStyleEntity>) (code, result, msg) ->
                styleView().onMusicStyleByContentOnResult(code, result, msg));
    }

    /**
     * 用上报得到的任务 id 开始生成音乐：步骤、乐器、是否纯音乐（"1" 是）、情绪、曲风、节奏、任务 id、
     * 演唱者性别、同款 id 和歌名
     */
    public void generateMusic(Context context, String step, String instruments, String absoluteMusic, String emotion,
                              String genre, String rhythm, String taskId, String sex, String sameId, String title) {
        // Every null argument is sent as an empty field, so the form always carries all ten fields
        // besides the two common ones.
        FormBody body = commonParams()
                .add("step", nonNull(step))
                .add("musicInstruments", nonNull(instruments))
                .add("absoluteMusic", nonNull(absoluteMusic))
                .add("musicEmotions", nonNull(emotion))
                .add("musicGenre", nonNull(genre))
                .add("rhythm", nonNull(rhythm))
                .add("taskId", nonNull(taskId))
                .add("musicSex", nonNull(sex))
                .add("sameId", nonNull(sameId))
                .add("title", nonNull(title))
                .build();
        // Parsed as the same entity type as the report reply.
        post(ApiConstant.music_start_task, body, new TypeToken<HttpResult<AiMusicScriptReportEntity>>() {
        }.getType(), (ResultListener<AiMusicScriptReportEntity>) (code, result, msg) ->
                styleView().onMusicStartTaskResult(code, result, msg));
    }

    public void submitTask(Context context, String step, String instruments, String absoluteMusic, String emotion,
                           String genre, String rhythm, String taskId, String sex, String sameId, String title) {
        // Only delegates to generateMusic with the same arguments.
        generateMusic(context, step, instruments, absoluteMusic, emotion, genre, rhythm, taskId, sex, sameId, title);
    }

    public void reportMusicTask(Context context, String step, String instruments, String absoluteMusic, String emotion,
                                String genre, String rhythm, String taskId, String sex, String sameId, String title) {
        // Same delegation as submitTask; both send the same request.
        generateMusic(context, step, instruments, absoluteMusic, emotion, genre, rhythm, taskId, sex, sameId, title);
    }

    private static String nonNull(String value) {
        // FormBody.Builder.add takes non-null strings, so null arguments become empty fields.
        return value == null ? "" : value;
    }
}
