/*
 * Tracks an AI video mix task on the server and copies its state into the local task table. All
 * state is static. pollSchedule asks the server for the task's schedule, then, depending on the
 * returned status, stores progress and calls scheduleNextPoll, records a failure, or stops.
 * scheduleNextPoll works out a polling interval and speed, saves them, and posts a
 * MixVideoProgressRunnable on the shared main-thread handler, which also holds the delayed retry
 * runnables. resetSchedule clears that handler and polls again. onTaskFinished stores the final
 * result and downloads the video when no valid local path is stored, and verifyDownloadedVideo
 * checks a saved file's size and duration.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.widget.StringBuilderUtils;

import com.tormetra.baselib.entities.FileDownParam;
import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.DatabaseManager;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.presenters.ToastRunnable;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.UserChecker;
import com.tormetra.deepvideoAIgenerator.ui.fragments.VideoListFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.VideoMixStatusPoller;

import converter.JsonConverter;
import json.JsonObjectWrapper;
import json.JsonParser;
import app.AppLifecycleManager;

import java.io.IOException;
import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class MixVideoTaskManager {
    public static MixScheduleListener scheduleListener;
    public static MixPreviewView previewView;
    public static MixVideoProgressRunnable scheduleTask;
    /**
     * Shared by every delayed step here (progress ticks, 2 s and 3 s re-polls), which is why
     * resetSchedule can drop them all at once with removeCallbacksAndMessages.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The last known task schedule in scaled units, set from task.schedule in scheduleNextPoll and
     * cleared to 0 by resetSchedule.
     */
    public static float progress = 0;

    /**
     * Progress reaches the UI only while the registered preview shows a work that is still being
     * mixed. The cast requires the preview to be a VideoListFragment.
     */
    public static void updatePreviewProgress(int progress) {
        MixPreviewView view = previewView;
        if (view != null) {
            VideoListFragment fragment = (VideoListFragment) view;
            VideoDetailEntity detail = fragment.selectedEntity;
            if (detail != null && detail.isMixMaking()) {
                AppLifecycleManager.getCurrentActivity().runOnUiThread(new VideoMixStatusPoller(fragment, progress));
            }
        }
    }

    // Multiplies the value by the schedule scale of UserManage
    public static int toScaledInt(String value) {
        // intValue truncates: for example, 0.456 with a scale of 100 gives 45.6, stored as 45.
        return PlaybackStats.toBigDecimal(value).multiply(PlaybackStats.toBigDecimal(UserManage.maxVideoSize)).intValue();
    }

    public static void scheduleNextPoll(TaskEntity task, MixVideoScheduleEntity schedule) {
        MixVideoScheduleEntity.MontageSchedule aiMontageScheduleVO = schedule.aiMontageScheduleVO;
        // A schedule of 0 means no progress yet: the preview is set to 0 and a tagged runnable for
        // the task is posted after 2 seconds, with no stored values changed.
        if (schedule.getSchedule() == 0) {
            updatePreviewProgress(0);
            mainHandler.postDelayed(new androidx.activity.IndexedTaskRunnable(24, task), 2000);
            return;
        }
        String speed = task.speed;
        String intervalTime = task.intervalTime;
        float apiSpeed = aiMontageScheduleVO.moveRate;
        int apiIntervalTime = aiMontageScheduleVO.nextTime;
        float schedulePos = aiMontageScheduleVO.schedule;
        // Interval in seconds: the server's nextTime first, then the stored task interval, then 2
        // if both are 0.
        int intervalTime1 = apiIntervalTime;
        if (intervalTime1 == 0) {
            intervalTime1 = PlaybackStats.parseIntSafe(intervalTime);
            if (intervalTime1 == 0) {
                intervalTime1 = 2;
            }
        }
        // Speed is the server's moveRate. If that is 0, the stored speed is used, then 0.5. If it
        // is non-zero and the server position is ahead of the stored one, speed is set to the gap
        // spread over the interval. For example, with a scale of 100, schedulePos 0.4, stored
        // schedule 20 and a 5 s interval: d3 = 40, so speed = 20 / 100 / 5 = 0.04.
        float speed1 = apiSpeed;
        if (speed1 == 0.0F) {
            speed1 = PlaybackStats.parseFloatSafe(speed);
            if (speed1 == 0.0F) {
                speed1 = 0.5F;
            }
        } else {
            int d2 = PlaybackStats.parseIntSafe(task.schedule);
            int d3 = toScaledInt(String.valueOf(schedulePos));
            if (d2 < d3) {
                speed1 = (float) (d3 - d2) / UserManage.maxVideoSize / intervalTime1;
            }
        }

        // The interval is split into 100 steps: a 2 s interval becomes 2000 ms with a step delay
        // of 20 ms between progress ticks.
        int intervalTime1int = intervalTime1 * 1000;
        int scaledInt = toScaledInt(String.valueOf(speed1));
        int stepDelay = intervalTime1int / 100;
        float schedulePosScale = scaledInt / 10.0F;
        String taskSchedule = task.schedule;
        float curPos;
        // Start position for the animation. With no server position, it is one scale unit past the
        // stored schedule, or exactly one unit if nothing is stored. Otherwise it is the stored
        // schedule plus the distance that speed covers in one interval, both in scaled units.
        if (schedulePos == 0.0f) {
            if (PlaybackStats.parseIntSafe(taskSchedule) != 0) {
                int tlen = PlaybackStats.parseIntSafe(taskSchedule);
                int scaled1 = toScaledInt(String.valueOf(1));
                curPos = PlaybackStats.parseFloatSafe(String.valueOf(tlen + scaled1));
            } else {
                curPos = (float) toScaledInt(String.valueOf(1));
            }
        } else {
            int tlen = PlaybackStats.parseIntSafe(taskSchedule);
            int scaled2 = toScaledInt(String.valueOf(intervalTime1 * speed1));
            curPos = (float) (tlen + scaled2);
        }

        task.speed = String.valueOf(speed1);
        task.intervalTime = String.valueOf(intervalTime1);
        // The DAO session is opened on first use, so each save path here works whatever ran before
        // it.
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(DatabaseManager.getInstance().database));
        }
        DaoMigrationHelper.daoSession.taskEntityDao.update(task);
        progress = (float) PlaybackStats.parseIntSafe(task.schedule);
        scheduleTask = new MixVideoProgressRunnable(schedulePosScale, task, curPos, schedule, stepDelay, intervalTime1int, scaledInt);
        mainHandler.removeCallbacks(scheduleTask);
        mainHandler.postDelayed(scheduleTask, stepDelay);
    }

    /**
     * The file goes into the app's files directory under "video", named from the task id and
     * ending in .mp4; VideoFileCallback receives the task, the result callback and the URL when
     * the write finishes.
     */
    public static void downloadVideo(TaskEntity task, ResultCallback callback, String videoUrl) {
        StringBuilder sb = new StringBuilder();
        android.support.v4.media.StringAndConfigHelper.appendFilesDir(AppLifecycleManager.application, "video", sb, "/video_");
        String outPath = StringBuilderUtils.appendAndBuild(sb, task.id, "_", ".mp4");
        FileDownParam param = new FileDownParam();
        param.setOutPath(outPath);
        param.setUrl(videoUrl);
        param.setOnFileWriteCallback(new VideoFileCallback(task, callback, videoUrl));
        FileUtils.startDownload(param);
    }

    public static void onTaskFailed(String taskId, MixVideoScheduleEntity schedule, String errorMsg) {
        // Reports the failure with the task ID, copies the server's status, reason and retry flag
        // onto the stored task, saves it, and only then shows errorMsg, and only if it is not
        // empty.
        UserManage.reportAction(AppLifecycleManager.application, "boardFail", "&taskID=" + taskId);
        TaskEntity task = UserManage.getTaskById(taskId);
        task.mixStatus = schedule.schedule;
        task.mixTaskStatus = schedule.taskStatus;
        task.failReason = schedule.failReason;
        task.canRetry = schedule.canRetry;
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(DatabaseManager.getInstance().database));
        }
        DaoMigrationHelper.daoSession.taskEntityDao.update(task);
        // Toast must be made on the main thread, while this can be called from the OkHttp callback
        // thread.
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (!TextUtils.isEmpty(errorMsg)) {
                    Toast.makeText(AppLifecycleManager.getCurrentActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static void resetSchedule(TaskEntity task) {
        // If a message with this what-value is still pending, the reset is skipped entirely: no
        // callbacks are cleared and no new poll starts.
        if (mainHandler.hasMessages(6211619)) {
            return;
        }
        Handler handler = mainHandler;
        if (handler != null) {
            // Drops every pending tick and re-poll, so the fresh poll below is the only chain left
            // running.
            handler.removeCallbacksAndMessages(null);
        }
        progress = 0.0F;
        pollSchedule(task);
    }

    /**
     * Returns true only when the task exists, its file is ready, is at least UserManage.kilobyte
     * long, and lasts longer than the expected duration minus 3000. For example, expected 60000
     * and actual 57500 passes because 57500 > 57000. A missing or too-small file returns false
     * without any report.
     */
    public static boolean verifyDownloadedVideo(String taskId, String expectedDuration) {
        boolean isLoadVideo = false;
        TaskEntity task = UserManage.getTaskById(taskId);
        if (task == null) {
            return false;
        }
        String videoPath = task.videoPath;
        if (!FileUtils.isFileReady(videoPath)) {
            return isLoadVideo;
        }
        long lSize = FileUtils.getFileLength(videoPath);
        if (lSize < UserManage.kilobyte) {
            return false;
        }
        VideoProcessManage videoProcessManage = VideoProcessManage.getInstance();
        long fL = VideoProcessManage.getVideoDuration(videoPath);
        long mesL = PlaybackStats.parseLong(expectedDuration);
        // The 3000 margin allows the file to be slightly shorter than the server's duration; both
        // outcomes are reported under the same event name, with isLoadVideo set to 1 or 0.
        if (fL > 0 && fL > mesL - 3000) {
            StringBuilder params = android.support.v4.media.StringAndConfigHelper.buildLongString("&isLoadVideo=1&videoDurationFromPath=", fL, "&duration=");
            params.append(mesL).append("&fileLength=").append(lSize);
            UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "saveVideoToPhone", params.toString());
            isLoadVideo = true;
        } else {
            StringBuilder params2 = android.support.v4.media.StringAndConfigHelper.buildLongString("&isLoadVideo=0&videoDurationFromPath=", fL, "&duration=");
            params2.append(mesL).append("&fileLength=").append(lSize);
            UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "saveVideoToPhone", params2.toString());
        }
        return isLoadVideo;
    }

    /**
     * Stores the finished result, including video URL, duration, cover and storyboard list, before
     * deciding whether to download.
     */
    public static void onTaskFinished(MixVideoScheduleEntity schedule, String taskId) {
        TaskEntity task = UserManage.getTaskById(taskId);
        task.mixStatus = schedule.schedule;
        task.mixTaskStatus = schedule.taskStatus;
        task.failReason = schedule.failReason;
        task.canRetry = schedule.canRetry;
        task.videoUrl = schedule.videoUrl;
        task.videoDuration = schedule.duration;
        task.scheduleImgUrl = schedule.pic_url;
        task.storyboardImgListResps = JsonParser.parseStoryboardList(schedule.aiMontageTaskTimelineVOList);
        task.isOver = String.valueOf(schedule.aiMontageScheduleVO.scheduleStatus);
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(DatabaseManager.getInstance().database));
        }
        DaoMigrationHelper.daoSession.taskEntityDao.update(task);
        String videoPath = task.getVideoPath();
        // The download starts only when UserChecker.isValid rejects the stored path; when the path
        // is valid, nothing more happens. A ScheduleFailCallback built from the schedule handles
        // the download result.
        if (TextUtils.isEmpty(videoPath) || !UserChecker.isValid(videoPath)) {
            if (!UserChecker.isValid(videoPath)) {
                String videoUrl = schedule.videoUrl;
                downloadVideo(task, new ScheduleFailCallback(schedule), videoUrl);
                return;
            }
            return;
        }
    }

    /**
     * Records in-progress state. updateTime is the moment the next poll is due: with nextTime 5 it
     * is now plus 5000 ms.
     */
    public static void updateTaskFromSchedule(MixVideoScheduleEntity schedule, String taskId) {
        TaskEntity task = UserManage.getTaskById(taskId);
        task.mixStatus = schedule.getSchedule();
        task.mixTaskStatus = schedule.taskStatus;
        task.failReason = schedule.failReason;
        task.canRetry = schedule.canRetry;
        int nextTime = schedule.aiMontageScheduleVO.nextTime;
        task.scheduleImgUrl = schedule.pic_url;
        task.queueWaitTime = schedule.waitTime;
        task.intervalTime = String.valueOf(nextTime);
        long now = System.currentTimeMillis();
        task.updateTime = String.valueOf(now + PlaybackStats.parseLong(Integer.valueOf(nextTime)) * 1000);
        task.storyboardImgListResps = JsonParser.parseStoryboardList(schedule.aiMontageTaskTimelineVOList);
        task.isOver = String.valueOf(schedule.aiMontageScheduleVO.scheduleStatus);
        task.slowDecimalPoint = true;
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(DatabaseManager.getInstance().database));
        }
        DaoMigrationHelper.daoSession.taskEntityDao.update(task);
    }

    public static void pollSchedule(final TaskEntity task) {
        String taskID = task.taskID;
        BigDecimal scheduleDec = PlaybackStats.toBigDecimal(task.schedule);
        // The stored schedule is divided back by the scale before sending. BigDecimal.divide
        // without rounding throws ArithmeticException when the quotient has no exact decimal form,
        // such as 1 divided by 3.
        DataService.queryMixSchedule(scheduleDec.divide(PlaybackStats.toBigDecimal(UserManage.maxVideoSize)).toString(), taskID, new Callback() {

            @Override // okhttp3.Callback
            public void onFailure(Call call, IOException ioEx) {
                UserManage.reportRequestError("query_schedule", ioEx.getMessage());
                Activity activity = AppLifecycleManager.getCurrentActivity();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                MixVideoTaskManager.mainHandler.postDelayed(new androidx.activity.PostedCallbackRunnable(20, task), 3000);
            }

            @Override // okhttp3.Callback
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    JsonObjectWrapper resp = JsonParser.parseObject(body);
                    Integer code = resp.getInt("code");
                    String msg = resp.getString("msg");
                    // Any code other than 1 shows a toast, reports the body and ends polling for
                    // this task; no retry is scheduled.
                    if (code.intValue() != 1) {
                        Activity activity = AppLifecycleManager.getCurrentActivity();
                        activity.runOnUiThread(new ToastRunnable(activity, 2));
                        StringBuilder params = new StringBuilder();
                        params.append("&code=0");
                        UserManage.reportRequestErrorDetail("query_schedule", body, params.toString());
                        return;
                    }
                    String result = resp.getString("result");
                    JsonConverter parser = new JsonConverter();
                    MixVideoScheduleEntity schedule = parser.fromJson(MixVideoScheduleEntity.class, result);
                    int taskStatus = schedule.taskStatus;
                    // Status 0 or 50 is still running, so the task is updated and polled again.
                    // Status 100 goes straight to scheduleNextPoll. Other values up to 100 stop
                    // silently, and anything above 100 is treated as a failure, which pushes the
                    // preview to 100.
                    if (taskStatus == 0 || taskStatus == 50) {
                        MixVideoTaskManager.updateTaskFromSchedule(schedule, schedule.taskId);
                        MixVideoTaskManager.scheduleNextPoll(task, schedule);
                        return;
                    }
                    if (taskStatus <= 100) {
                        if (taskStatus == 100) {
                            MixVideoTaskManager.scheduleNextPoll(task, schedule);
                            return;
                        }
                        return;
                    }
                    MixVideoTaskManager.onTaskFailed(task.taskID, schedule, msg);
                    schedule.getSchedule();
                    MixVideoTaskManager.updatePreviewProgress(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public interface MixPreviewView { }
    public interface MixScheduleListener {
        void onScheduleUpdate(MixVideoScheduleEntity schedule);
        void onScheduleComplete();
    }

    public interface ResultCallback { void onResult(int code, String msg); }

    public interface MixTaskObserver { }

}
