/*
 * Singleton that drives an imitation upload. onVideoSelected picks the activity that shows
 * loading, then hands the result to a single-thread executor as UiDispatchTask kind 16. That work,
 * through CutCallback when trimming is needed, reaches processVideo, which enqueues a multipart
 * upload and reports back through onSubmitResult on the main handler. listCallback and activity
 * are shared state read by onSubmitResult, so activity has to be set by onVideoSelected before a
 * result arrives. readJson is the reply reader also used by the list, get and delete callbacks.
 */
package com.tormetra.libimitation.mgr;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.AppLifecycleManager;
import app.boardchange.UiDispatchTask;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.ServerAddressInterceptor;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.libimitation.widgets.AiImitationListView;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import json.JsonObjectWrapper;
import json.JsonParser;
import listener.OnVideoSelectedListener;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 动作模版（用户上传的模仿视频）：选好的视频先检查有没有声音，超过 15 秒的先裁到 15 秒，再上传生成模版；
 * 模版列表（AiImitationListView）创建时登记自己，上传成功后重新加载。
 */
public final class ImitationManager implements OnVideoSelectedListener {

    /**
     * volatile is needed for the double-checked locking below, so no thread sees a partly built
     * instance.
     */
    public static volatile ImitationManager instance;

    /**
     * 登记的模版列表
     */
    public AiImitationListView listCallback;
    /**
     * 显示加载和提示弹窗的页面：模版列表所在的页面
     */
    public BaseBindActivity<?> activity;

    /**
     * A single client is reused for every request, so OkHttp can pool connections. Each request
     * passes through ServerAddressInterceptor.
     */
    public final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ServerAddressInterceptor()).build();
    /**
     * Results are posted here so onSubmitResult and the list callbacks touch views on the main
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 检查声音、读时长在后台线程做
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ImitationManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ImitationManager.class) {
                if (instance == null) {
                    instance = new ImitationManager();
                }
            }
        }
        return instance;
    }

    /**
     * 在视频选择页选好了模仿视频：显示加载，在后台检查声音和时长（UiDispatchTask 16）后上传
     */
    @Override
    public void onVideoSelected(LocalPictureVideoResult result, String param) {
        // A registered list supplies the activity. Otherwise the foreground activity is used only
        // if it is a BaseBindActivity; if not, the selection is dropped with no loading and no
        // upload.
        if (listCallback != null) {
            activity = listCallback.activity;
        } else {
            Activity current = AppLifecycleManager.getCurrentActivity();
            if (!(current instanceof BaseBindActivity)) {
                return;
            }
            activity = (BaseBindActivity<?>) current;
        }
        // Loading is shown before the background work starts. It is hidden in onSubmitResult, or
        // by the list after it reloads.
        activity.showLoading();
        executor.execute(new UiDispatchTask(this, 16, result));
    }

    /**
     * 上传视频生成动作模版；成功后模版列表重新加载（加载在列表里结束），失败时结束加载并提示
     */
    public void processVideo(String videoPath) {
        File file = new File(videoPath);
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("appCode", "deepvideoai")
                .addFormDataPart("param", AttributionManager.getRequestParam())
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("video/*"), file))
                .build();
        Request request = new Request.Builder().url(ApiConstant.BASE_URL + ApiConstant.SUBMIT_ACTION).post(body).build();
        // enqueue delivers both callbacks on an OkHttp background thread, which is why each one
        // posts to handler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> onSubmitResult(0, "网络环境异常，请检查后重试"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JsonObjectWrapper json = readJson(response);
                // A null reply becomes code 0 with a server-error message.
                int code = json != null ? json.getInt("code") : 0;
                String msg = json != null ? json.getString("msg") : "服务器异常，请稍后重试";
                handler.post(() -> onSubmitResult(code, msg));
            }
        });
    }

    public void onSubmitResult(int code, String msg) {
        // On success with a registered list, loading stays on and the list's reload ends it. On
        // success without a list, loading is hidden and no message is shown.
        if (code == 1 && listCallback != null) {
            listCallback.loadImitationList();
            return;
        }
        // Relies on activity having been set by onVideoSelected.
        activity.hideLoading();
        // On failure the list shows the message. Without a list, a toast appears only when msg is
        // non-empty.
        if (code != 1) {
            if (listCallback != null) {
                listCallback.showErrorMessage(msg);
            } else if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 应答的 JSON（code、msg、result），没有内容或读取失败时为 null
     */
    public static JsonObjectWrapper readJson(Response response) throws IOException {
        // A null body is read as "", which returns null. An IOException while reading also returns
        // null instead of propagating, so every caller maps it to the server-error case.
        ResponseBody body = response.body();
        String text;
        try {
            text = body != null ? body.string() : "";
        } catch (IOException e) {
            return null;
        }
        // Non-empty text is handed to JsonParser.parse, and what happens on malformed text is up
        // to that parser.
        return TextUtils.isEmpty(text) ? null : JsonParser.parse(text);
    }

    /**
     * 模版列表的结果（listactiontemplate）
     */
    public interface ImitationListCallback {
    }

    /**
     * 模版列表进入、退出删除模式
     */
    public interface LoadingCallback {
    }

    /**
     * 没有模版时的占位
     */
    public interface PlaceholderCallback {
    }

    /**
     * 选中的模版变了
     */
    public interface SelectionCallback {
    }

    /**
     * 请求失败的提示
     */
    public interface ErrorCallback {
    }
}
