/*
 * Polls a server for the status of a video generation task, reports each status to a registered
 * listener on the UI thread, and caches the finished video in app storage. schedulePoll posts a
 * message to a main-looper Handler, which calls queryTask after 3 seconds. queryTask clears any
 * queued poll and posts the task id. From the response it schedules the next poll, stops, or
 * starts downloadVideo. The handler, the listener and the file-path helpers are static state
 * shared by every caller.
 */
package com.tormetra.libaiperson.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.AppContextHolder;

import com.tormetra.baselib.entities.DallaVoHistoryItemEntity;
import com.tormetra.baselib.entities.FileDownParam;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AppDirUtils;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.libaiperson.fragment.TaskQueryListener;
import com.tormetra.libaiperson.fragment.TaskResultRunnable;

import java.io.File;
import java.io.IOException;

import json.JsonObjectWrapper;
import json.JsonParser;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class VideoTaskManager {

    /**
     * Runs on the main thread; only messages with this code and a task id in obj trigger a query.
     */
    public static Handler pollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 11181701) {
                queryTask(msg.obj.toString()); // 执行具体轮询逻辑
            }
        }
    };

    /**
     * Cast to TaskQueryListener when notified, so a registered listener must be of that type.
     */
    public static TaskListener taskListener;

    public interface TaskListener {
    }


    // 启动轮询
    public static void schedulePoll(String taskId) {
        if (pollHandler != null) {
            Message message = new Message();
            message.what = 11181701;
            message.obj = taskId;
            // Each call queues one more message; queryTask removes all queued ones when it starts,
            // so they collapse into a single query.
            pollHandler.sendMessageDelayed(message, 3000); // 3秒后继续查询
        }
    }

    public static String getVideoPath(String fileName) {
        // Only the name AppDirUtils.getFileName derives from the URL is kept, and the cached file
        // is found under ai_person/video by that name.
        fileName = AppDirUtils.getFileName(fileName);
        return AppDirUtils.getAppFilesDir(AppContextHolder.getContext(), "ai_person/video") + File.separator + fileName;
    }
    public static String getPicPath(String name) {
        return AppDirUtils.getAppFilesDir(AppContextHolder.getContext(), "ai_person").concat(File.separator.concat("pic_" + name + ".png"));
    }

    public static boolean isVideoReady(String path) {
        // Requires more than UserManage.kilobyte bytes, a stricter test than hasFile's non-zero
        // length, so a very small partial file counts as not ready.
        return AppDirUtils.isFileReady(path) && AppDirUtils.getFileLength(path) > UserManage.kilobyte;
    }

   public static void queryTask(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        if (pollHandler != null){
            // Clearing first means any status that does not call schedulePoll ends polling, for
            // example a taskStatus of 30 or a negative one.
            pollHandler.removeCallbacksAndMessages(null);
        }
        RequestBody body = new FormBody.Builder().add("param", (AttributionManager.encryptContextParams(AppContextHolder.getContext()))).add("appCode",  ("YOUR_APP_CODE")).add("taskId", taskId).build();
        DataService.postEnqueue("https://app.service.example/papp/gethumantask", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is retried on the same 3-second schedule, and nothing is
                // reported to the listener.
                schedulePoll(taskId); // 网络失败,继续轮询

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String jsonData = response.body().string();
                JsonObjectWrapper parse = JsonParser.parse(jsonData);
                if (parse.getInt("code") == 1) {
                    DallaVoHistoryItemEntity dallaVoHistoryItemEntity = (DallaVoHistoryItemEntity) android.support.v4.media.FormBodyHelper.parseJson(DallaVoHistoryItemEntity.class, parse.getString("result"));
                    // 在成功回调里处理下载逻辑
                    switch (dallaVoHistoryItemEntity.taskStatus){
                        // Status 100 means done: polling stops, the video is cached with no
                        // callback, and the listener gets the final entity.
                        case 100:
                            if (pollHandler != null) {
                                pollHandler.removeCallbacksAndMessages(null);
                            }
                            downloadVideo(dallaVoHistoryItemEntity, null);
                            if (taskListener != null) {
                                TaskQueryListener listener = (TaskQueryListener) taskListener;
                                listener.owner.fragmentActivity.runOnUiThread(new TaskResultRunnable(listener, dallaVoHistoryItemEntity));
                            }
                            break;
                        // Statuses 0 and 50 keep polling; for example, 50 queues another query 3
                        // seconds later and also sends the interim entity to the listener.
                        case 0:
                        case 50:
                            schedulePoll(taskId); // 任务未完成继续轮询
                            if (taskListener != null) {
                                TaskQueryListener listener = (TaskQueryListener) taskListener;
                                listener.owner.fragmentActivity.runOnUiThread(new TaskResultRunnable(listener, dallaVoHistoryItemEntity));
                            }
                            break;

                        default:
                            // Statuses above 100 stop polling and are still reported to the
                            // listener, but no download is attempted.
                            if (dallaVoHistoryItemEntity.taskStatus > 100) {
                               //报错不下了
                                if (pollHandler != null) {
                                    pollHandler.removeCallbacksAndMessages(null);
                                }
                                if (taskListener != null) {
                                    TaskQueryListener listener = (TaskQueryListener) taskListener;
                                    listener.owner.fragmentActivity.runOnUiThread(new TaskResultRunnable(listener, dallaVoHistoryItemEntity));
                                }
                            }
                            break;
                    }
                } else {
                    // A code other than 1 is an error. Only this one fixed server message stops
                    // polling; any other message retries in 3 seconds.
                    if (parse.getString("msg").equals("无法获取任务请稍后重试!")) {
                        if (pollHandler != null) {
                            pollHandler.removeCallbacksAndMessages(null);
                        }
                    } else {
                        // 请求错误,继续轮询;
                        schedulePoll(taskId);
                    }
                }

            }
        });

    }

    public static boolean hasFile(String path) {
        return (AppDirUtils.isFileReady(path) && AppDirUtils.getFileLength(path) > 0);
    }

    /**
     * Receives a local path on success; when a download fails, downloadVideo passes the remote
     * video URL instead.
     */
    public interface DownloadCallback {
        void onResult(String path);   //如果没下载成功  就返回视频addr
    }

    /**
     * 下载视频（带回调）
     */
    public static void downloadVideo(DallaVoHistoryItemEntity entity, DownloadCallback callback) {
        // A cached file that passes isVideoReady is returned at once with no network work.
        if (isVideoReady(getVideoPath(entity.videoUrl))) {
            if (callback != null) {
                callback.onResult(getVideoPath(entity.videoUrl));
            }
            return;
        }
        String outPath = getVideoPath(entity.videoUrl);
        // Removes any leftover short or partial file so the download writes from scratch.
        AppDirUtils.deleteFile(outPath);
        final FileDownParam param = new FileDownParam();
        param.setOutPath(outPath);
        param.setUrl(entity.videoUrl);
        param.setOnFileWriteCallback(new AppDirUtils.DownloadListener() {
            @Override
            public void onFailed(String path, FileDownParam param) {
                if (callback != null) {
                    callback.onResult(entity.videoUrl);
                }
            }

            @Override
            public void onFinished(String path) {
                if (callback != null) {
                    callback.onResult(path);
                }

            }
        });
        AppDirUtils.startDownload(param);

    }


}
