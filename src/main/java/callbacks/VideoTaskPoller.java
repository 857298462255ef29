/*
 * Polls a remote image-to-video record endpoint for one task until it reaches a final state, then
 * may cache the finished video locally. queryTaskStatus posts the request. Its callback
 * reschedules through scheduleNextPoll, which sends a tagged message to the main-looper handler;
 * handleMessage turns that message back into a task id and calls queryTaskStatus again. The static
 * handler and listener are shared by every caller. Each query first clears all pending handler
 * messages, so normally only one poll chain is pending. cacheResource is a separate helper that
 * reuses or downloads a resource file for a task.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.content.TextAndListHelpers;

import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.mgr.CropImageManager;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.libimgvideo.ui.AiImgVideoHistoryClickListener;

import app.AppContextHolder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import json.JsonObjectWrapper;
import json.JsonParser;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.wellevex.work.TaskRunnable;

/**
 * 视频历史记录自动刷新工具类
 */
public final class VideoTaskPoller {

    /**
     * Declares no methods; the value stored in listener is cast to AiImgVideoHistoryClickListener
     * before each callback, so it must implement that type.
     */
    public interface TaskStateListener {  // 任务状态回调
    }

    public interface TaskIdCallback {      // 任务ID回调
    }

    public static TaskStateListener listener;

    /**
     * Bound to the main looper, so each delayed poll starts on the main thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The tag must match the one set in scheduleNextPoll; other message types are ignored.
            if (msg.what == 4181808) {
                // obj holds a boxed Integer, so toString gives its decimal digits before parsing,
                // e.g. 42 becomes "42".
                int tasksId = CommonUtils.parseTaskId(msg.obj.toString());
                queryTaskStatus(tasksId);
            }
        }
    };

    /** 安排下一次轮询任务 */
    public static void scheduleNextPoll(int  tasksId, long delayMillis) {
        // With no handler the poll is dropped silently and the chain ends.
        if (handler != null) {
            Message message = new Message();
            message.what = 4181808;
            message.obj =tasksId;
            handler.sendMessageDelayed(message, delayMillis);
        }
    }

    /** 缓存资源文件 */
    public static void cacheResource(int tasksId, String url) {
        String target = CropImageManager.buildCropImagePath(url);
        // A file already on disk is only registered, once per task and URL, instead of being
        // downloaded again.
        if (FileUtils.isFileReady(target)) {
            if (CropImageManager.findCropImageForUrl(tasksId, url) == null) {
                CropImageManager.getInstance().insertSourceImage(tasksId, target);
            }
            return;
        }
        SaveResultCallback callback = new SaveResultCallback(tasksId);
        // The download runs on the FileUtils executor, and SaveResultCallback receives the outcome
        // keyed by tasksId.
        FileUtils.executor().execute(new TaskRunnable(url, target, callback, 6));
    }

    public static void queryTaskStatus(final int taskId) {
        // Every pending message is cleared, not just this task's, which keeps a single active poll
        // chain; a poll queued earlier for another task is dropped.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // 封装请求参数
        DataService.getEnqueue("https://app.service.example/papp/image_to_video_record",
                android.support.v4.media.AddOrderPresenter.addFormInt(taskId,
                        android.support.v4.media.FormBodyHelper.buildFormBody("param", AttributionManager.encryptContextParams(AppContextHolder.getCurrentActivity()),
                                "appCode", "deepvideoai").add("lastId", "0"), "id"), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors retry after a fixed 3 seconds, with no limit.
                scheduleNextPoll(taskId, 3000L);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JsonObjectWrapper jsonObj = JsonParser.parseObject(response.body().string());
                int resultCode = jsonObj.getInt("code");

                if (resultCode != 1) { // 查询失败
                    // Only this exact server message stops polling; any other failure code retries
                    // in 3 seconds.
                    if (jsonObj.getString("msg").equals("无法获取任务请稍后重试!")) {
                        if (handler != null) handler.removeCallbacksAndMessages(null);
                    } else {
                        scheduleNextPoll(taskId, 3000L);
                    }
                    return;
                }

                // 解析任务信息
                AiImgVideoHistoryEntity.ListDTO task = ((AiImgVideoHistoryEntity) android.support.v4.media.FormBodyHelper.parseJson(AiImgVideoHistoryEntity.class,
                        jsonObj.getString("result"))).list.get(0);
                // Only the first record of the result list is read. Statuses 0 and 50 keep
                // polling; every other status is treated as final.
                switch (task.taskStatus) {
                    case 0:
                    case 50:
                        long delayTime;
                        // Inline tasks poll every 2 seconds regardless of age.
                        if (task.getIsInline()) {
                            delayTime = 2000L;
                        } else {
                            // 计算任务已经运行的时间（秒）
                            long diffSecond = (System.currentTimeMillis() - CommonUtils.parseTime(task.addTime, "yyyy-MM-dd HH:mm:ss")) / 1000;
                            // Worked example: a type 1 task added 45 s ago waits 15 s, and at 90 s
                            // it waits 5 s; a type 3 task at 45 s waits 5 s. An addTime that is
                            // now or in the future gives diffSecond <= 0 and keeps the 3 s
                            // default.
                            switch (task.videoType) {
                                case 1:
                                    delayTime = 3000L;
                                    if (diffSecond > 0 && diffSecond < 60) { // 1分钟内继续刷新
                                        delayTime = 15000L;
                                    } else if (diffSecond >= 60) { // 大于1分钟加快刷新速度
                                        delayTime = 5000L;
                                    }
                                    break;
                                case 2:
                                    delayTime = 3000L;
                                    if (diffSecond > 0 && diffSecond < 60) { // 1分钟内继续刷新
                                        delayTime = 15000L;
                                    } else if (diffSecond >= 60) { // 大于1分钟加快刷新速度
                                        delayTime = 5000L;
                                    }
                                    break;
                                case 3:
                                    delayTime = 3000L;
                                    if (diffSecond > 0 && diffSecond < 30) { // 30秒内继续刷新
                                        delayTime = 10000L;
                                    } else if (diffSecond >= 30) { // 大于30秒加快刷新速度
                                        delayTime = 5000L;
                                    }
                                    break;
                                default:
                                    delayTime = 3000L;
                                    break;
                            }
                        }
                        // Uses the id from the response rather than the queried taskId. The
                        // listener sees each intermediate state.
                        scheduleNextPoll(task.id, delayTime);
                        if (listener != null) {
                            ((AiImgVideoHistoryClickListener) listener).onHistoryItemClick(task);
                        }
                        break;
                    default:
                        // A status that is neither failed nor success schedules nothing and makes
                        // no callback, so polling stops silently.
                        if (task.getIsBornFailed()) {
                            if (handler != null) handler.removeCallbacksAndMessages(null);
                            if (listener != null) {
                                ((AiImgVideoHistoryClickListener) listener).onHistoryItemClick(task);
                            }
                        } else if (task.getIsBornSuccess()) {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            // Without a video URL nothing is downloaded, but the listener is still
                            // notified.
                            if (!TextUtils.isEmpty(task.video)) {
                                String extension = FileUtils.getExtension(task.video);
                                // The name is video_<id>.<extension>, e.g. id 7 with "mp4" gives
                                // video_7.mp4 inside the ai_img_video folder.
                                String saveFileName = TextAndListHelpers.newBuilder("video_").append(task.id).append(".").append(extension).toString();
                                String saveFilePath = FileUtils.getAppFilesDir(AppContextHolder.getCurrentActivity(), "ai_img_video");
                                String resourcePath = new File(saveFilePath, saveFileName).getPath();
                                // Skips the download when FileUtils judges the cached copy valid,
                                // using UserManage.kilobyte.
                                if (!FileUtils.isCachedFileValid(UserManage.kilobyte, resourcePath)) { // 源文件是否缓存
                                    FileUtils.downloadAsync(task.video, saveFilePath, saveFileName, new FileUtils.FileCallback() {
                                        @Override
                                        public void onFinished(String savePath) {
                                            String key = task.video;
                                            HashMap<String, String> hashMap = UserManage.getUserBean().aiImgVideoResourcePath;
                                            // Locking the shared map keeps the put and the
                                            // user-bean save from interleaving with other writers
                                            // that lock it. Entries are keyed by the remote video
                                            // URL.
                                            synchronized (hashMap) {
                                                hashMap.put(key, savePath);
                                                UserManage.saveUserBean();
                                            }
                                        }
                                    });
                                }
                            }
                            // The listener is notified right away, before the async download
                            // finishes.
                            if (listener != null) {
                                ((AiImgVideoHistoryClickListener) listener).onHistoryItemClick(task);
                            }
                        }
                        break;
                }
            }
        });
    }
}
