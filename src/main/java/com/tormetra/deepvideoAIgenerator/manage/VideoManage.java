/*
 * Drives the local side of AI video tasks: starting composite jobs, polling and smoothing their
 * progress, persisting task rows, and fetching or re-downloading finished videos.
 * startScheduleQuery sends the first schedule query. After that, the shared scheduleHandler ticks
 * once a second, moving a task's stored schedule toward its targetSchedule by its speed and
 * querying the server again once updateTime has passed. updateTaskFromBean derives speed,
 * targetSchedule and updateTime from a server reply, and those are the values the ticks consume.
 * Every write goes through the static DaoMigrationHelper.daoSession, which is created lazily on
 * first use.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.widget.StringBuilderUtils;

import com.tormetra.baselib.db.greendao.DaoMaster;
import com.tormetra.baselib.entities.MivoViaTaskDetailEntity;
import com.tormetra.baselib.entities.FileDownParam;
import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.entities.VideoScheduleBean;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.DbUpgradeHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.net.RequestCallback;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.UserChecker;
import com.tormetra.deepvideoAIgenerator.ui.fragments.TaskStatusRunnable;
import com.tormetra.deepvideoAIgenerator.ui.fragments.MivoViaHistoryFragment;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

import json.JsonObjectWrapper;
import json.JsonParser;
import app.AppLifecycleManager;
import mapper.JsonMapper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;
import app.ai.model.ResultCode;

public final class VideoManage {

    /**
     * Bound to the main looper, so tick handling and its DAO writes run on the UI thread; only
     * messages with what 6211619 carry a task id and are acted on.
     */
    public static Handler scheduleHandler;
    public static VideoManage.VideoObserver currentObserver;
    public static boolean polling;
    public static VideoManage.ScheduleListener scheduleListener;
    public static boolean needRefresh;
    public static VideoManage.ScheduleCallback bornListener;
    public static int pendingCount;

    static {
        // 每秒按速度推进本地进度，到达更新时间后再向服务端查询
        scheduleHandler = new Handler(Looper.getMainLooper()) {
            public final void handleMessage(Message message) {
                super.handleMessage(message);
                if (message.what == 6211619) {
                    String taskId = message.obj.toString();
                    TaskEntity entity = UserManage.getTaskById(taskId);
                    if (entity != null) {
                        // Example: schedule 40 with speed 2.5 gives 42.5; a targetSchedule of 41
                        // clamps it to 41, while 45 leaves 42.5. The multiply by 1 is one second
                        // of progress per tick.
                        BigDecimal nextSchedule = PlaybackStats.toBigDecimal(entity.schedule);
                        BigDecimal speed = PlaybackStats.toBigDecimal(entity.speed);
                        nextSchedule = nextSchedule.add(speed.multiply(PlaybackStats.toBigDecimal(1L)));
                        if (nextSchedule.compareTo(PlaybackStats.toBigDecimal(entity.targetSchedule)) > 0) {
                            entity.schedule = entity.targetSchedule;
                        } else {
                            entity.schedule = nextSchedule.toString();
                        }

                        // Capped at 99.9, so this smoothing alone never shows the task as
                        // complete.
                        if (PlaybackStats.toBigDecimal(entity.schedule).compareTo(PlaybackStats.toBigDecimal("99.9")) >= 0) {
                            entity.schedule = "99.9";
                        }

                        if (DaoMigrationHelper.daoSession == null) {
                            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
                        }
                        DaoMigrationHelper.daoSession.taskEntityDao.update(entity);
                        // An updateTime that converts to zero or less, or one already passed,
                        // triggers a real query with the current schedule. Otherwise another tick
                        // is queued a second later, which keeps the loop running until the
                        // deadline.
                        if (PlaybackStats.toLong(entity.updateTime) <= 0L || System.currentTimeMillis() >= PlaybackStats.toLong(entity.updateTime)) {
                            DataService.querySchedule(PlaybackStats.toBigDecimal(entity.schedule).toString(), entity.taskID, new ScheduleQueryCallback2(entity));
                        } else {
                            VideoManage.scheduleQueryDelayed(taskId);
                        }
                    }
                }

            }
        };
        needRefresh = true;
        pendingCount = 0;
    }

    // 保存任务进度
    public static void updateTaskFromBean(VideoScheduleBean bean, String taskId) {
        // The row for taskId must already exist; its status and progress fields are overwritten
        // from the reply.
        TaskEntity entity = UserManage.getTaskById(taskId);
        entity.status = PlaybackStats.toInt(bean.status);
        entity.taskStatus = bean.taskStatus;
        entity.failReason = bean.failReason;
        entity.canRetry = bean.canRetry;
        entity.schedule = bean.schedule;
        BigDecimal waitTime = PlaybackStats.toBigDecimal(bean.waitTime);
        // Speed is moveDistance over waitTime to 3 decimals with HALF_DOWN, so 10 over 4 gives
        // 2.500. With schedule 50 and an interval of 4, the target becomes 60.000.
        if (waitTime.compareTo(PlaybackStats.toBigDecimal(0)) > 0) {
            entity.speed = PlaybackStats.toBigDecimal(bean.moveDistance).divide(PlaybackStats.toBigDecimal(bean.waitTime), 3, RoundingMode.HALF_DOWN).toString();
            // The target multiplies by the intervalTime held before this call, because
            // bean.intervalTime is only stored further down.
            BigDecimal targetSchedule = PlaybackStats.toBigDecimal(bean.schedule).add(PlaybackStats.toBigDecimal(entity.speed).multiply(PlaybackStats.toBigDecimal(entity.intervalTime)));
            entity.targetSchedule = targetSchedule.toString();
        } else {
            // A waitTime of zero or less leaves speed unchanged and pins the target to the
            // reported schedule, so ticks cannot move past it.
            entity.targetSchedule = entity.schedule;
        }

        entity.scheduleImgUrl = bean.scheduleImgUrl;
        entity.intervalTime = bean.intervalTime;
        // updateTime is an absolute epoch-millisecond deadline: an intervalTime of 5 gives now
        // plus 5000, after which a tick queries the server again.
        entity.updateTime = String.valueOf(PlaybackStats.toLong(bean.intervalTime) * 1000L + System.currentTimeMillis());
        entity.storyboardImgListResps = JsonParser.toStoryboardList(bean.getStoryboardImgListResps());
        entity.isOver = bean.isOver;
        entity.slowDecimalPoint = bean.slowDecimalPoint;
        int oldRetryNum = entity.retryNum;
        int newRetryNum = bean.retryNum;
        // A changed retryNum is stored and announced by posting RetryToastRunnable to the current
        // activity's UI thread; an unchanged count stays silent.
        if (oldRetryNum != newRetryNum) {
            entity.retryNum = newRetryNum;
            AppLifecycleManager.getCurrentActivity().runOnUiThread(new RetryToastRunnable());
        }

        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        DaoMigrationHelper.daoSession.taskEntityDao.update(entity);
    }

    public static int scaleSchedule(String schedule) {
        // Multiplies by UserManage.maxVideoSize and truncates toward zero via intValue, so "0.456"
        // with a factor of 100 yields 45.
        return PlaybackStats.toBigDecimal(schedule).multiply(PlaybackStats.toBigDecimal(UserManage.maxVideoSize)).intValue();
    }

    // 视频合成请求
    public static void postCompositeVideo(final String taskId, int backgroundSoundId, int timbreId, final String speechEmotion, final String speechPitch, final String speechSpeed, final Contact.CompositeVideoCallBack callBack) {
        // callBack may be null. When given, it gets NetworkError on an I/O failure, and Failure on
        // a non-1 code or any exception while reading the reply.
        String acsParam = AttributionManager.encryptContextParams(AppLifecycleManager.application);
        FormBody.Builder builder = android.support.v4.media.FormBodyHelper.buildFormBody("acsparam", acsParam, "appCode", "YOUR_APP_CODE");
        builder.add("backgroundSoundId", backgroundSoundId + "");
        builder.add("speechEmotion", speechEmotion);
        builder.add("speechPitch", speechPitch);
        builder.add("speechSpeed", speechSpeed);
        builder.add("taskId", taskId);
        DataService.postEnqueue("https://api.service.example/papp/ai_video/composite_video", android.support.v4.media.AddOrderPresenter.addFormInt(timbreId, builder, "timbreId"), new Callback() {
            public final void onFailure(Call call, IOException e) {
                e.getMessage();
                if (callBack != null) {
                    callBack.onFailure(ResultCode.NetworkError.code);
                }

                UserManage.reportRequestError("composite_video", e.getMessage());
            }

            public final void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    JsonObjectWrapper resultJson = JsonParser.parse(body);
                    Integer code = resultJson.getInt("code");
                    String newTaskId;
                    // On code 1, a new row is inserted for the server's new task id with schedule
                    // 0. It inherits theme, video type and keywords from the old row when that row
                    // exists.
                    if (code == 1) {
                        JsonObjectWrapper result = resultJson.getObject("result");
                        newTaskId = result.getString("taskId");
                        TaskEntity oldEntity = UserManage.getTaskById(taskId);
                        TaskEntity newEntity = new TaskEntity();
                        newEntity.setTaskID(newTaskId);
                        newEntity.setSchedule("0");
                        if (oldEntity != null) {
                            newEntity.setScriptTheme(oldEntity.getScriptTheme());
                            newEntity.setVideoTypeId(oldEntity.videoTypeId);
                            newEntity.scriptMainKeywords = oldEntity.getScriptMainKeywords();
                        }

                        // This branch opens the session through DbUpgradeHelper and DaoMaster
                        // directly and stores it in the same static field the other lazy
                        // initialisers fill.
                        if (DaoMigrationHelper.daoSession == null) {
                            Application application = ActivityTracker.getInstance().application;
                            SQLiteDatabase writableDatabase = new DbUpgradeHelper(application).getWritableDatabase();
                            DaoMigrationHelper.daoSession = new DaoMaster(writableDatabase).newSession();
                        }
                        DaoMigrationHelper.daoSession.taskEntityDao.insert(newEntity);
                        // After the new row is saved, the old task id goes to the stop endpoint.
                        // VideoStopCallback gets callBack and the new id, so success is not
                        // reported from here.
                        FormBody stopBody = new FormBody.Builder().add("taskId", taskId).build();
                        DataService.postEnqueue("https://api.service.example".concat("/papp/ai_video/stop"), stopBody, new VideoStopCallback(callBack, newTaskId));

                        // makeVideo is reported once the stop request is queued, not when it
                        // completes.
                        UserManage.reportAction(AppLifecycleManager.application, "makeVideo", "&start=1&method=composite_video");
                    } else {
                        String msg = resultJson.getString("msg");
                        // Only a non-empty msg is shown; the full body and code are reported
                        // either way.
                        if (!TextUtils.isEmpty(msg)) {
                            AppLifecycleManager.getCurrentActivity().runOnUiThread(new CompositeFailMessageRunnable(msg));
                        }

                        UserManage.reportRequestErrorDetail("composite_video", body, "&code=" + code + "&method=composite_video");
                        if (callBack != null) {
                            callBack.onFailure(ResultCode.Failure.code);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UserManage.reportRequestError("composite_video", e.getMessage());
                    if (callBack != null) {
                        callBack.onFailure(ResultCode.Failure.code);
                    }
                }

            }
        });
    }

    public static void saveVideoDetail(VideoDetailEntity detail) {
        // Inserts a new row built from server detail rather than updating one. Schedule and timing
        // fields stay at TaskEntity defaults, and ownScript 1 marks the row as AI-scripted.
        TaskEntity entity = new TaskEntity();
        entity.status = detail.status;
        entity.taskStatus = detail.taskStatus;

        entity.failReason = detail.failReason;
        entity.canRetry = detail.canRetry;
        entity.scriptTheme = detail.title;
        entity.videoUrl = detail.videoUrl;
        entity.scheduleImgUrl = detail.videoCover;
        entity.taskID = detail.taskId;
        entity.isMixVideoStyle = detail.isMixVideoStyle;
        entity.setIsAiScript(detail.ownScript == 1);
        entity.videoDuration = PlaybackStats.toInt(detail.duration);
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        DaoMigrationHelper.daoSession.taskEntityDao.insert(entity);
    }

    public static void handleBoardFailure(String taskId, VideoScheduleBean bean, String message) {
        // Reports the board failure, copies the failure status onto the existing row and persists
        // it, then toasts message on the UI thread only if it is non-empty.
        UserManage.reportAction(AppLifecycleManager.application, "boardFail", "&taskID=" + taskId);
        TaskEntity entity = UserManage.getTaskById(taskId);
        entity.status = PlaybackStats.toInt(bean.status);
        entity.taskStatus = bean.taskStatus;
        entity.failReason = bean.failReason;
        entity.canRetry = bean.canRetry;
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        DaoMigrationHelper.daoSession.taskEntityDao.update(entity);
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            public final void run() {
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(AppLifecycleManager.getCurrentActivity(), message, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    public static String truncateTitle(String title) {
        // Titles over 50 characters are cut to their first 50 before newlines are removed, so a
        // 60-character title with two newlines in that span returns 48 characters. Null or empty
        // input gives an empty string.
        if (TextUtils.isEmpty(title)) {
            return "";
        } else if (title.length() > 50) {
            String head = title.substring(0, 50);
            return head.replaceAll("\n", "");
        } else {
            return title.replaceAll("\n", "");
        }
    }

    public static void saveVideoResult(String taskId, final VideoScheduleBean bean, boolean download) {
        // Updates the stored row from a finished schedule reply. It then downloads the video only
        // when download is true and the row has no usable local path, meaning the path is empty or
        // rejected by UserChecker.isValid.
        TaskEntity entity = UserManage.getTaskById(taskId);
        entity.status = PlaybackStats.toInt(bean.status);
        entity.taskStatus = bean.taskStatus;
        entity.failReason = bean.failReason;
        entity.canRetry = bean.canRetry;

        entity.videoUrl = bean.getVideoUrl();
        entity.videoDuration = PlaybackStats.toInt(bean.getDuration());
        entity.scheduleImgUrl = bean.getScheduleImgUrl();
        entity.storyboardImgListResps = JsonParser.toStoryboardList(bean.getStoryboardImgListResps());
        entity.isOver = bean.isOver;
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        DaoMigrationHelper.daoSession.taskEntityDao.update(entity);
        String videoPath = entity.getVideoPath();
        if (TextUtils.isEmpty(videoPath) || !UserChecker.isValid(videoPath)) {
            if (download) {
                final String videoUrl = bean.getVideoUrl();
                // This fail callback reports saveFail with the message and video url, both passed
                // through PlaybackStats.encodeParam.
                VideoManage.SaveFailCallback saveFailCallback = new VideoManage.SaveFailCallback() {
                    @Override
                    public final void onSaveFail(String msg) {
                        UserManage.reportAction(AppLifecycleManager.application, "saveFail",
                                androidx.core.content.TextAndListHelpers.newBuilder("&way=queryVideoSchedule&msg=")
                                .append(PlaybackStats.encodeParam(msg)).append("&url=")
                                .append(PlaybackStats.encodeParam(bean.getVideoUrl())).toString());
                    }
                };
                downloadVideo(entity, saveFailCallback, videoUrl);
            }
        }
    }

    /**
     * Progress reaches the UI only while the selected video is still being made. The cast requires
     * every observer to be an MivoViaHistoryFragment.
     */
    public static void notifyProgress(int progress) {
        VideoManage.VideoObserver observer = currentObserver;
        if (observer != null) {
            MivoViaHistoryFragment fragment = (MivoViaHistoryFragment) observer;
            VideoDetailEntity selected = fragment.selectedVideo;
            if (selected != null && selected.isMaking()) {
                AppLifecycleManager.getCurrentActivity().runOnUiThread(new TaskStatusRunnable(fragment, progress));
            }
        }

    }

    public static void queryTaskDetail(final String taskId, final TaskDetailCallback callback) {
        // Result code 0 with a null result covers both a network failure and an unparsable reply;
        // otherwise the server's code and parsed result are passed on. callback is used without a
        // null check.
        String acsParam = AttributionManager.encryptContextParams(AppLifecycleManager.getCurrentActivity());
        FormBody.Builder builder = android.support.v4.media.FormBodyHelper.buildFormBody("taskId", taskId, "acsparam", acsParam);
        builder.add("appCode", "YOUR_APP_CODE");
        DataService.postEnqueue("https://api.service.example".concat("/papp/ai_video/task_detail"), builder.build(), new RequestCallback() {
            public final void onSuccess(String response) {
                HttpResult result = new JsonMapper().fromJson(response, new VideoTaskDetailTypeToken().getType());
                if (result == null) {
                    callback.onResult(0, (HttpResult) null);
                } else {
                    int code = result.code;
                    callback.onResult(code, result);
                }
            }

            public final void onFailed(String msg) {
                callback.onResult(0, (HttpResult) null);
            }
        });
    }

    public static void downloadVideo(TaskEntity entity, VideoManage.SaveFailCallback callback, String url) {
        // The output path comes from the app's video directory plus entity.id.
        // VideoDownloadCallback receives the entity, the fail callback and the url to handle the
        // outcome.
        StringBuilder builder = new StringBuilder();
        android.support.v4.media.StringAndConfigHelper.appendFilesDir(AppLifecycleManager.application, "video", builder, "/video_");
        String outPath = StringBuilderUtils.appendAndBuild(builder, entity.id, "_", ".mp4");
        FileDownParam param = new FileDownParam();
        param.setOutPath(outPath);
        param.setUrl(url);
        param.setOnFileWriteCallback(new VideoDownloadCallback(entity, callback, url));
        FileUtils.startDownload(param);
    }

    public static void startScheduleQuery(TaskEntity entity) {
        // Polling starts only when no tick is queued: every pending message and runnable on the
        // handler is cleared, then the server is queried right away with the stored schedule. A
        // call made while a tick is pending only sets needRefresh.
        needRefresh = true;
        if (!scheduleHandler.hasMessages(6211619)) {
            Handler handler = scheduleHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages((Object) null);
            }

            BigDecimal schedule = PlaybackStats.toBigDecimal(entity.schedule);
            DataService.querySchedule(schedule.toString(), entity.taskID, new ScheduleQueryCallback2(entity));
        }
    }

    public static void scheduleQueryDelayed(String taskId) {
        // Each tick that does not query the server calls this again, forming the one-second loop.
        if (scheduleHandler != null) {
            Message message = new Message();
            message.what = 6211619;
            message.obj = taskId;
            scheduleHandler.sendMessageDelayed(message, 1000L);
        }
    }

    // 本地视频时长与预期时长不一致时返回 true
    public static boolean needResave(String taskId, String duration) {
        TaskEntity entity = UserManage.getTaskById(taskId);
        if (entity == null) {
            return false;
        } else if (FileUtils.isFileReady(entity.videoPath)) {
            long fileLength = FileUtils.getFileLength(entity.videoPath);
            // Files shorter than UserManage.kilobyte bytes return false without any report.
            if (fileLength < UserManage.kilobyte) {
                return false;
            } else {
                String videoPath = entity.videoPath;
                long expectedDuration = PlaybackStats.toLong(duration);
                long pathDuration = VideoProcessManage.getInstance().getVideoDuration(videoPath);
                if (pathDuration > 0L) {
                    // Returns true when the local file is longer than the expected duration minus
                    // 3000 ms. For example, expected 60000 gives a threshold of 57000, so 58000
                    // returns true and 50000 returns false. A path duration of zero or less also
                    // returns false, and both outcomes are reported.
                    long threshold = expectedDuration - 3000L;
                    if (pathDuration > threshold) {
                        UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "saveVideoToPhone", "&isLoadVideo=1&videoDurationFromPath=" + pathDuration + "&duration=" + expectedDuration + "&fileLength=" + fileLength);
                        return true;
                    }
                }

                UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "saveVideoToPhone", "&isLoadVideo=0&videoDurationFromPath=" + pathDuration + "&duration=" + expectedDuration + "&fileLength=" + fileLength);
                return false;
            }
        } else {
            return false;
        }
    }

    public interface ScheduleListener {
        void onScheduleUpdate(VideoScheduleBean scheduleBean);

        void onFinished(boolean success);

        void onScheduleFailed(VideoScheduleBean exception);
    }

    public interface VideoObserver {

    }

    public interface ScheduleCallback {
        void onScheduleUpdate(VideoScheduleBean scheduleBean);

        void onFinished(boolean success);
    }

    public interface TaskDetailCallback {
        void onResult(int code, HttpResult<MivoViaTaskDetailEntity> entity);
    }

    public interface SaveFailCallback {
        void onSaveFail(String msg);
    }

    public interface EmptyCallback {

    }
}
