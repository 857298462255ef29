/*
 * Polls the progress of a part-redraw task and caches its finished images. pollTask posts a form
 * query; each response either queues another query 3 seconds later or stops polling. The delay
 * works through a main-looper handler: its message carries the task id, and handleMessage passes
 * it back to pollTask. The static handler and listener are shared by all calls, and stopPolling
 * clears every pending message, so only one task is polled at a time. Results reach the UI only
 * when listener is a TaskEventCallback.
 */
package task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.libaipicmosaic.entities.AiPicMosaicHistoryEntity;
import com.tormetra.libaipicmosaic.fragment.TaskEventCallback;
import com.tormetra.libaipicmosaic.fragment.TaskStatusUpdater;

import java.io.File;
import java.io.IOException;

import app.AppLifecycleManager;
import json.JsonObjectWrapper;
import json.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * 局部重绘任务轮询（/papp/part_redraw/query_schedule）与结果图片的本地缓存。
 */
public final class MediaTaskHelper {

    /** 轮询结果的接收方，TaskEventCallback 是它的实现 */
    public interface TaskListener {
    }

    /**
     * This is read afresh at every update; null or any implementation other than TaskEventCallback
     * receives nothing.
     */
    public static TaskListener listener;

    private static final int MSG_POLL = 10221408;

    /**
     * Removing all of this handler's messages cancels every pending poll, and anything else posted
     * to it.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_POLL) {
                // The task id travels in msg.obj, so each delayed message re-enters pollTask,
                // which closes the polling loop.
                pollTask(msg.obj.toString());
            }
        }
    };

    /** 结果图片在本地缓存中的路径：ai_pic_mosaic 目录下，以地址的最后两段为文件名 */
    public static String resolveLocalPath(String url) {
        if (TextUtils.isEmpty(url)) {
            // An empty URL gives an empty path rather than the bare cache directory.
            return "";
        }
        return getCacheDir() + File.separator + FileUtils.getShortPathKey(url);
    }

    /** 路径不为空且文件已在本地 */
    public static boolean isLocalPath(String path) {
        return FileUtils.isFileReady(path);
    }

    private static String getCacheDir() {
        // The directory is looked up on each call from whichever activity AppLifecycleManager
        // reports as current.
        return FileUtils.getAppFilesDir(AppLifecycleManager.getCurrentActivity(), "ai_pic_mosaic");
    }

    private static void scheduleNextPoll(String taskId) {
        // handler is public and not final, so it is checked before use.
        if (handler != null) {
            Message msg = new Message();
            msg.what = MSG_POLL;
            msg.obj = taskId;
            handler.sendMessageDelayed(msg, 3000L);
        }
    }

    private static void stopPolling() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 查询任务进度，生成中 3 秒后再查；每次结果都在界面线程更新到列表，成功的图片缓存到本地。
     */
    public static void pollTask(final String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        // Clearing first keeps at most one query queued; polling a second task id cancels the
        // first task's pending query.
        stopPolling();
        FormBody body = new FormBody.Builder()
                .add("param", AttributionManager.encryptDefaultParams())
                .add("appCode", "deepvideoai")
                .add("taskId", taskId)
                .build();
        DataService.postEnqueue("https://backend.example/papp/part_redraw/query_schedule", body, new Callback() {
            @Override
            public final void onFailure(Call call, IOException e) {
                // A network failure keeps polling every 3 seconds, with no limit on retries.
                scheduleNextPoll(taskId);
            }

            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                JsonObjectWrapper result = JsonParser.parseObject(response.body().string());
                if (result == null || result.getInt("code") != 1) {
                    // This exact message ends polling; any other error, or an unparsable body,
                    // retries in 3 seconds.
                    if (result != null && "无法获取任务请稍后重试!".equals(result.getString("msg"))) {
                        stopPolling();
                    } else {
                        scheduleNextPoll(taskId);
                    }
                    return;
                }
                AiPicMosaicHistoryEntity entity = JsonParser.fromJson(AiPicMosaicHistoryEntity.class,
                        result.getString("result"));
                if (entity == null) {
                    scheduleNextPoll(taskId);
                    return;
                }
                // Status 0 and 50 keep polling and every other value is final. For example, status
                // 50 queues the next query and still updates the list with the in-progress entity,
                // while a final status stops polling and starts caching.
                if (entity.taskStatus == 0 || entity.taskStatus == 50) {
                    scheduleNextPoll(taskId);
                } else {
                    stopPolling();
                    cacheImages(entity);
                }
                // The listener is copied into a local so the instanceof check and the cast act on
                // the same object even if the field is replaced meanwhile.
                TaskListener current = listener;
                if (current instanceof TaskEventCallback) {
                    TaskEventCallback callback = (TaskEventCallback) current;
                    callback.fragment.fragmentActivity.runOnUiThread(new TaskStatusUpdater(callback, entity));
                }
            }
        });
    }

    private static void cacheImages(AiPicMosaicHistoryEntity entity) {
        if (entity.imgInfos == null) {
            return;
        }
        for (AiPicMosaicHistoryEntity.ImgInfo info : entity.imgInfos) {
            // Only successful images with a URL are fetched, and images whose file is already on
            // disk are skipped.
            if (info.getIsSuccess() && !TextUtils.isEmpty(info.imgUrl)
                    && !isLocalPath(resolveLocalPath(info.imgUrl))) {
                // 缓存完成后重绘列表，让条目改用本地图片
                FileUtils.fetchFileAsync(info.imgUrl, getCacheDir(), path -> {
                    // The downloaded path is not used; each finished download redraws the whole
                    // adapter.
                    TaskListener current = listener;
                    if (current instanceof TaskEventCallback) {
                        TaskEventCallback callback = (TaskEventCallback) current;
                        callback.fragment.fragmentActivity.runOnUiThread(
                                () -> callback.fragment.adapter.notifyDataSetChanged());
                    }
                });
            }
        }
    }
}
