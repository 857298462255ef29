/*
 * Polls a sing-picture task until it ends. startPolling posts a form query, and each response
 * queues another query 3 seconds later through the main-looper handler, whose message carries the
 * task id back to startPolling. The handler and listener are static and shared, and stopPolling
 * clears every pending message, so only one task is polled at a time. Every parsed result,
 * finished or not, goes straight to listener. ResultCallback and isValid serve the download of
 * result files.
 */
package task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tormetra.baselib.entities.calnovik.CalnoVikHistoryItemEntity;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.FileUtils;

import java.io.IOException;

import json.JsonObjectWrapper;
import json.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * AI图片唱歌任务轮询：查询生成中任务的进度（/papp/getsingtask），每次结果交给 listener，
 * 任务结束（成功或失败）后停止轮询。
 */
public final class TaskPoller {

    public interface TaskUpdateListener {
        void onTaskUpdated(CalnoVikHistoryItemEntity entity);
    }

    /**
     * Receives a downloaded file path; FileWriteCallback passes an empty string when the download
     * fails.
     */
    public interface ResultCallback {
        void onResult(String path);
    }

    /**
     * A null listener silently drops updates, while polling still runs.
     */
    public static TaskUpdateListener listener;

    private static final int MSG_POLL = 10131708;

    /**
     * Main-looper handler. A MSG_POLL message carries the task id; clearing its messages cancels
     * every pending poll.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        // This runs on the main thread, so each delayed query is started from there.
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_POLL) {
                startPolling(msg.obj.toString());
            }
        }
    };

    /** 文件路径不为空且文件已存在 */
    public static boolean isValid(String path) {
        return FileUtils.isFileReady(path);
    }

    /** 3秒后再次查询 */
    public static void scheduleNextPoll(String taskId) {
        // handler is public and not final, so it is checked before use.
        if (handler != null) {
            Message msg = new Message();
            msg.what = MSG_POLL;
            msg.obj = taskId;
            handler.sendMessageDelayed(msg, 3000L);
        }
    }

    /**
     * Every message and callback on the handler is removed, which cancels all pending polls
     * whatever their task id.
     */
    public static void stopPolling() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 查询任务状态。只保留一个轮询：请求前先清掉待发的查询。
     */
    public static void startPolling(final String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        stopPolling();
        FormBody body = new FormBody.Builder()
                .add("param", AttributionManager.encryptDefaultParams())
                .add("appCode", "deepvideoai")
                .add("taskId", taskId)
                .build();
        DataService.postEnqueue("https://backend.example/papp/getsingtask", body, new Callback() {
            @Override
            public final void onFailure(Call call, IOException e) {
                // 网络失败，继续轮询
                scheduleNextPoll(taskId);
            }

            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                JsonObjectWrapper result = JsonParser.parseObject(response.body().string());
                // A null parse or any code other than 1 counts as an error response.
                if (result == null || result.getInt("code") != 1) {
                    // 该提示表示任务已不存在，不再查询
                    if (result != null && "无法获取任务请稍后重试!".equals(result.getString("msg"))) {
                        stopPolling();
                    } else {
                        scheduleNextPoll(taskId);
                    }
                    return;
                }
                CalnoVikHistoryItemEntity entity = JsonParser.fromJson(CalnoVikHistoryItemEntity.class,
                        result.getString("result"));
                // A result that fails to parse is retried like an error.
                if (entity == null) {
                    scheduleNextPoll(taskId);
                    return;
                }
                // 0 排队中、50 生成中：继续查询；其余状态为结束
                if (entity.taskStatus == 0 || entity.taskStatus == 50) {
                    scheduleNextPoll(taskId);
                } else {
                    // Once the status is final no further message is queued, so the loop ends here
                    // until startPolling is called again.
                    stopPolling();
                }
                if (listener != null) {
                    // The listener is called directly in the response callback, not posted to the
                    // main thread, and also for in-progress entities.
                    listener.onTaskUpdated(entity);
                }
            }
        });
    }
}
