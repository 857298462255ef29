/*
 * Checks the materials picked for an AI trailer and tracks a trailer task's progress, using one
 * main-looper handler to step through each flow. Image entries are uploaded one at a time and then
 * audited in windows of 20 through the batch image-audit endpoint. Video entries have frames
 * extracted to disk, uploaded frame by frame, and audited in batches of 20. Results are merged
 * into the stored last trailer set and reported through callback and the board activity. A task's
 * schedule is ticked locally every second and re-queried from the server once its update time
 * passes; all steps share the static indices and counters below.
 */
package com.tormetra.libaitrailer.mgr;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import app.AppLifecycleManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.entities.VideoScheduleBean;
import com.tormetra.baselib.entities.trailer.MelteFenSelectEntity;
import com.tormetra.baselib.entities.trailer.LastTrailerSetEntity;
import com.tormetra.baselib.entities.trailer.PictureCheckUrlEntity;
import com.tormetra.baselib.entities.trailer.PictureUrlResultEntity;
import com.tormetra.baselib.entities.trailer.TrailerFrameEntity;
import com.tormetra.baselib.entities.trailer.TrailerTaskEntity;
import com.tormetra.baselib.mgr.DaoManage;
import com.tormetra.baselib.mgr.DbManage;
import com.tormetra.baselib.mgr.FileDownloader;
import com.tormetra.baselib.mgr.FrameExtractTask;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.net.RequestCallback;
import com.tormetra.baselib.utils.ConvertUtils;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.TOSUploadUtils;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable2;
import com.tormetra.deepvideoAIgenerator.ui.fragments.SwitchDispatchRunnable;
import com.tormetra.deepvideoAIgenerator.ui.trailer.RefreshMakingRunnable;
import com.tormetra.deepvideoAIgenerator.ui.trailer.TrailerHistoryFragment;
import com.tormetra.libaitrailer.ui.AiChangeTrailerBoardListActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import json.JsonObjectWrapper;
import json.JsonParser;

import json.JsonHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONObject;

import app.dallavo.make.DispatchRunnable;
import app.dallavo.make.UiTaskRunner;

import upload.UploadCallback;

/**
 * AI预告总管理
 */
public final class TrailerManage {

    /**
     * The handler dispatches on these what codes. The status code carries a task id string as obj,
     * and the other four each run one step of a material flow with the entry list as obj.
     */
    private static final int MSG_BOARD_STATUS_REQUEST = 7011955;
    private static final int MSG_PREPARE_VIDEO = 7011956;
    private static final int MSG_PREPARE_PICTURE = 7011958;
    private static final int MSG_PREPARE_FRAME = 7011959;
    private static final int MSG_PREPARE_FRAME_CLICK = 7012029;
    /**
     * Position in the image list that uploadPictures handles next. It moves on by one per handled
     * entry and wraps to 0 after the last one; dispatchTrailerItems resets it.
     */
    public static int pictureIndex = 0;
    /**
     * Position in the video list that extractVideoFrames handles next. It advances after each
     * extraction and wraps to 0 after the last entry.
     */
    public static int videoIndex = 0;
    /**
     * Entry in the video list whose frames uploadFrames is uploading. It wraps to 0 after the last
     * entry.
     */
    public static int frameIndex = 0;
    /**
     * Index into the current entry's local frame paths. It goes back to 0 whenever uploadFrames
     * moves on to the next entry.
     */
    public static int frameCursor = 0;
    /**
     * Start of the next 20-entry window in auditImageBatch. It returns to 0 once a window reaches
     * the end of the list.
     */
    public static int batchOffset = 0;
    /**
     * End of the last batch cut by splitAuditBatches. auditFrames sets it to 0 before splitting.
     */
    public static int auditOffset = 0;
    /**
     * A failed upload is retried while the counter is 3 or less, so it gets up to 4 retries (5
     * attempts). The counter goes back to 0 after a successful upload or once the retries run out.
     */
    public static int pictureUploadRetries = 0;
    /**
     * Counts frame upload retries with the same limit and reset rule as pictureUploadRetries.
     */
    public static int frameUploadRetries = 0;

    /**
     * Collects the URL entity of each uploaded frame of the current entry. It must be non-null
     * before a frame upload succeeds: dispatchTrailerItems creates it, and it is replaced with an
     * empty list after each entry's frames go to audit.
     */
    public static List<PictureUrlResultEntity> frameUrlResults;
    /**
     * The batches of at most 20 frame results built by splitAuditBatches, rebuilt on each
     * auditFrames call.
     */
    public static List<List<PictureUrlResultEntity>> auditBatches;
    public static boolean checkInProgress = false;
    /** The frames of the board being changed (set when a frame's material is picked again). */
    public static List<TrailerFrameEntity> frameList;
    /** Set when a trailer task starts; the make page rebuilds its materials on the next resume. */
    public static boolean isPolling;
    public static boolean paused;

    /**
     * Receives the check outcome. While it is null, notifyResult and the onEntryChanged calls do
     * nothing.
     */
    public static TrailerCallback callback;

    /**
     * onResult gets 1 after a pass, 0 after a failed upload or failed request, and otherwise the
     * server's code and msg. onEntryChanged gets an entry whose stored audit result did not pass.
     */
    public interface TrailerCallback {
        void onResult(int code, String msg); /*切换ai预告-检测结果回调*/

        void onEntryChanged(MelteFenSelectEntity entry);
    }

    public interface TaskMarker {
    }

    /**
     * refreshBoard and notifyBoard cast this to AiChangeTrailerBoardListActivity, so any other
     * implementation would fail there.
     */
    public static BoardHost boardHost;

    public interface BoardHost {
    }

    /**
     * refreshMakingDetail casts this to TrailerHistoryFragment.
     */
    public static DetailHost detailHost;

    public interface DetailHost {
    }

    /**
     * Runs on the main looper, so each queued step of the flows runs on the main thread, one
     * message at a time. Because every flow shares this handler, clearing it with
     * removeCallbacksAndMessages(null) also drops any pending upload and audit steps.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == MSG_PREPARE_VIDEO) {
                List<MelteFenSelectEntity> entrylist = (List<MelteFenSelectEntity>) message.obj;
                extractVideoFrames(entrylist);
            } else if (message.what == MSG_PREPARE_PICTURE) {
                List<MelteFenSelectEntity> entrylist = (List<MelteFenSelectEntity>) message.obj;
                uploadPictures(entrylist);
            } else if (message.what == MSG_PREPARE_FRAME) {
                List<MelteFenSelectEntity> entrylist = (List<MelteFenSelectEntity>) message.obj;
                uploadFrames(entrylist);
            } else if (message.what == MSG_PREPARE_FRAME_CLICK) {
                List<MelteFenSelectEntity> entrylist = (List<MelteFenSelectEntity>) message.obj;
                auditImageBatch(entrylist);
            } else if (message.what == MSG_BOARD_STATUS_REQUEST) {
                // One local progress tick. It adds the task's per-second speed to its schedule
                // without asking the server.
                String taskId = message.obj.toString();
                TrailerTaskEntity task = UserManage.getTrailerTaskById(taskId);
                if (task != null) {
                    String schedule = task.schedule;
                    // Example: schedule "40" plus speed "0.5" gives "40.5". Schedule "99.6" plus
                    // "0.5" gives "100.1", which is at least 99.9 and so is stored as "99.9".
                    schedule = ConvertUtils.toDecimal(schedule).add(ConvertUtils.toDecimal(task.speed)).toString();
                    //进度达到99.9 则显示为99.9
                    if (ConvertUtils.toDecimal(schedule).compareTo(ConvertUtils.toDecimal("99.9")) >= 0) {
                        schedule = "99.9";
                    }
                    task.schedule = schedule;
                    // The DAO session is opened lazily from the shared database. Every write in
                    // this class repeats this check before use.
                    if (DaoManage.daoSession == null) {
                        DaoManage.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(DbManage.getInstance().db));
                    }
                    DaoManage.daoSession.trailerTaskDao.update(task);
                    // Once the server's next update time has passed, or was never set, the real
                    // schedule is fetched. Until then, another local tick is queued one second
                    // later.
                    if (ConvertUtils.toLong(task.updateTime) <= 0 || System.currentTimeMillis() >= ConvertUtils.toLong(task.updateTime)) {
                        querySchedule(task);
                    } else {
                        scheduleQuery(taskId);
                    }

                }
            }
        }
    };
    /**
     * Gates posting a ProgressPoller so it is posted once per polling run; querySchedule clears it
     * after posting, and restartQuerySchedule sets it again.
     */
    public static boolean shouldPoll = true;
    public static int pollRound = 0;

    /**
     * Copies checked entries back into the stored last trailer set by matching id, then saves the
     * set. With image false, only stored entries not flagged as video are replaced; with image
     * true, only those not flagged as image. Entries with no stored match are ignored.
     */
    public static void mergeSelections(List<MelteFenSelectEntity> entries, boolean image) {
        LastTrailerSetEntity setEntity = UserManage.getLastTrailerSet();
        List<MelteFenSelectEntity> selectEntities = setEntity.getTrailerSelectList();
        new JsonHelper().dump(selectEntities);
        new JsonHelper().dump(entries);
        for (int i = 0; i < selectEntities.size(); i++) {
            MelteFenSelectEntity item = selectEntities.get(i);
            // This flag marks the kind of stored entry to leave untouched in this call.
            boolean type = image ? item.getIsImageType() : item.getIsVideoType();

            if (type) {
                continue;
            }
            for (MelteFenSelectEntity e : entries) {
                String entryId = e.id;
                String itemId = item.id;

                new JsonHelper().dump(e);
                // The inner loop does not stop at the first match, so if entries holds the same id
                // twice, the later one wins.
                if (item.id.equals(e.id)){
                    selectEntities.set(i, e);
                }
                new JsonHelper().dump(selectEntities.get(i));
            }
        }
        // Saving here makes the merged audit flags survive to the next read of the set, which
        // notifyBoard and auditFrames rely on.
        setEntity.setTrailerSelectList(selectEntities);
        UserManage.saveLastTrailerSet(setEntity);
    }

    public static void setFrameList(List<TrailerFrameEntity> list) {
        frameList = list;
    }

    /**
     * Resumes polling a task without starting a second loop. If a status tick is already queued,
     * the running loop is kept as it is.
     */
    public static void restartQuerySchedule(TrailerTaskEntity task) {
        shouldPoll = true;
        if (handler.hasMessages(7011955)) {
            return;
        }
        if (handler != null) {
            // All pending messages are cleared before a direct server query starts a fresh tick
            // chain.
            handler.removeCallbacksAndMessages(null);
        }
        querySchedule(task);
    }

    /**
     * Queues one status tick for the task, 1000 ms from now; the handler then decides between a
     * local tick and a server query.
     */
    public static void scheduleQuery(String taskId) {
        if (handler != null) {
            Message message = new Message();
            message.what = MSG_BOARD_STATUS_REQUEST;
            message.obj = taskId;
            handler.sendMessageDelayed(message, 1000l);
        }
    }

    /**
     * Records a failed task. The bean's status, fail reason and retry flag are stored on the task
     * and saved, and the text passed in is shown as a toast. querySchedule passes the prompt
     * content, so the toast may differ from the stored failReason.
     */
    public static void handleTaskFailure(String taskId, VideoScheduleBean scheduleBean, String failReason) {
        UserManage.reportAction(AppLifecycleManager.application, "boardFail", "&taskID=" + taskId);
        TrailerTaskEntity task = UserManage.getTrailerTaskById(taskId);
        task.status = ConvertUtils.toInt(scheduleBean.status);
        task.taskStatus = scheduleBean.taskStatus;
        task.failReason = scheduleBean.failReason;
        task.canRetry = scheduleBean.canRetry;
        if (DaoManage.daoSession == null) {
            DaoManage.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(DbManage.getInstance().db));
        }
        DaoManage.daoSession.trailerTaskDao.update(task);
        // The toast is posted through the current activity's UI thread and skipped when the text
        // is empty.
        Activity activity = AppLifecycleManager.getCurrentActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(failReason)) {
                    Toast.makeText(AppLifecycleManager.getCurrentActivity(), failReason, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Stores an in-progress server reply on the task and derives the values the local ticks use:
     * speed per tick and the time of the next server query.
     */
    public static void updateTaskProgress(VideoScheduleBean scheduleBean, String taskId) {
        TrailerTaskEntity task = UserManage.getTrailerTaskById(taskId);
        task.status = ConvertUtils.toInt(scheduleBean.getStatus());
        task.taskStatus = scheduleBean.taskStatus;
        task.failReason = scheduleBean.failReason;

        task.canRetry = scheduleBean.canRetry;
        task.schedule = scheduleBean.schedule;
        // Speed is moveDistance divided by waitTime, kept to three decimals with half-down
        // rounding; for example, 10 and 4 give "2.500". When waitTime is zero or less, the earlier
        // speed is kept, which avoids dividing by zero.
        if (ConvertUtils.toDecimal(scheduleBean.waitTime).compareTo(ConvertUtils.toDecimal(0)) > 0) {
            task.speed = ConvertUtils.toDecimal(scheduleBean.moveDistance).divide(ConvertUtils.toDecimal(scheduleBean.waitTime), 3, RoundingMode.HALF_DOWN).toString();
        }
        task.scheduleImgUrl = scheduleBean.scheduleImgUrl;
        task.intervalTime = scheduleBean.intervalTime;
        // Example: an intervalTime of "5" sets updateTime to now plus 5000 ms, so about five local
        // ticks run before the next query.
        task.updateTime = String.valueOf(System.currentTimeMillis() + ConvertUtils.toLong(scheduleBean.intervalTime) * 1000l);
        task.storyboardImgListResps = JsonParser.serialize(scheduleBean.getStoryboardImgListResps());
        task.isOver = scheduleBean.isOver;
        task.slowDecimalPoint = scheduleBean.slowDecimalPoint;
        // A changed retry count from the server runs VideoGenErrorRetryTip on the UI thread, once
        // per change.
        if (task.retryNum != scheduleBean.retryNum) {
            task.retryNum = scheduleBean.retryNum;
            Activity activity = AppLifecycleManager.getCurrentActivity();
            activity.runOnUiThread(new VideoGenErrorRetryTip());
        }
        if (DaoManage.daoSession == null) {
            DaoManage.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(DbManage.getInstance().db));
        }
        DaoManage.daoSession.trailerTaskDao.update(task);
    }

    /**
     * Stores a finished task's video URL, duration, cover and storyboard, and saves it. If the
     * video is not yet on disk, it is queued for download into the app's video folder under a name
     * built from the task id.
     */
    public static void handleVideoSuccess(VideoScheduleBean scheduleBean, String taskId) {
        TrailerTaskEntity task = UserManage.getTrailerTaskById(taskId);
        task.status = ConvertUtils.toInt(scheduleBean.status);
        task.taskStatus = scheduleBean.taskStatus;
        task.failReason = scheduleBean.failReason;
        task.canRetry = scheduleBean.canRetry;

        task.videoUrl = scheduleBean.getVideoUrl();
        task.videoDuration = ConvertUtils.toInt(scheduleBean.getDuration());
        task.setScheduleImgUrl(scheduleBean.getScheduleImgUrl());
        task.storyboardImgListResps = JsonParser.serialize(scheduleBean.getStoryboardImgListResps());
        task.isOver = scheduleBean.isOver;
        if (DaoManage.daoSession == null) {
            DaoManage.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(DbManage.getInstance().db));
        }
        DaoManage.daoSession.trailerTaskDao.update(task);
        UserManage.reportLog(AppLifecycleManager.application, "makeVideo");
        String url = task.getVideoPath();
        // A local file that is already complete means nothing is downloaded again.
        if (!TextUtils.isEmpty(url) && FileUtils.isFileReady(url)) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        android.support.v4.media.StringAndConfigHelper.appendFilesDir(AppLifecycleManager.application, "video", builder, "/video_");
        String fileName = androidx.appcompat.widget.StringBuilderUtils.appendAndBuild(builder, task.id, "_", ".mp4");
        FileDownloader downloader = FileDownloader.getInstance();
        // VideoDownloadCallback gets the task, id and bean so it can finish the task record when
        // the file arrives.
        downloader.addListener(task.videoUrl, fileName, new VideoDownloadCallback(task, taskId, scheduleBean));
    }

    /**
     * Asks the server for a task's real progress, sending the task id and the locally ticked
     * schedule. Each failure path queues another tick one second later, so polling keeps going
     * until a final status arrives.
     */
    public static void querySchedule(TrailerTaskEntity task) {
        FormBody formBody = android.support.v4.media.FormBodyHelper.buildFormBody("acsparam", AttributionManager.encryptDefaultParams(), "appCode", "YOUR_APP_CODE").add("taskId", task.taskID)
                .add("schedule", task.schedule).build();
        String url = "https://api.example".concat("/papp/promo_video/query_schedule");
        DataService.postEnqueue(url, formBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is logged and polling continues.
                scheduleQuery(task.taskID);
                UserManage.reportRequestError("query_schedule", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String bodyStr = response.body().string();
                    String taskId = task.taskID;
                    JsonObjectWrapper root = JsonParser.parseObject(bodyStr);
                    int code = root.getInteger("code");
                    // Any code other than 1 counts as an error: the body is logged and the query
                    // is retried through the next tick.
                    if (code != 1) {
                        scheduleQuery(task.taskID);
                        UserManage.reportRequestErrorDetail("query_schedule", bodyStr, "&code=0");
                        return;
                    }
                    String resultString = root.getString("result");
                    VideoScheduleBean scheduleBean = new JsonHelper().parseBean(VideoScheduleBean.class, resultString);
                    // A result that cannot be parsed into a bean is also retried rather than
                    // treated as final.
                    if (scheduleBean == null) {
                        scheduleQuery(task.taskID);
                        return;
                    }
                    // taskStatus above 100 means failure and exactly 100 means success; both are
                    // final and stop the tick chain. Any lower value is progress.
                    int taskStatus = ConvertUtils.toInt(scheduleBean.taskStatus);
                    if (taskStatus > 100) {
                        UserManage.reportAction(AppLifecycleManager.application, "querySchedule", "&status=fail&taskId=" + task.taskID + "&param=" + ConvertUtils.toBase64(bodyStr));
                        String failReason = scheduleBean.getPromptContent();
                        handleTaskFailure(task.taskID, scheduleBean, failReason);
                        // Clearing the handler stops further status ticks for this task.
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        // shouldPoll is set true just before the check, so on a final status the
                        // ProgressPoller is always posted, 100 ms later.
                        shouldPoll = true;
                        String finalTaskId = task.taskID;
                        if (shouldPoll) {
                            shouldPoll = false;
                            handler.postDelayed(new ProgressPoller(finalTaskId), 100L);
                        }
                    } else if (ConvertUtils.toInt(scheduleBean.taskStatus) == 100) {
                        UserManage.reportAction(AppLifecycleManager.application, "querySchedule", "&status=success&taskId=" + task.taskID + "&param=" + ConvertUtils.toBase64(scheduleBean.videoUrl));
                        handleVideoSuccess(scheduleBean, task.taskID);
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        shouldPoll = true;
                        String finalTaskId = task.taskID;
                        if (shouldPoll) {
                            shouldPoll = false;
                            handler.postDelayed(new ProgressPoller(finalTaskId), 100L);
                        }
                    } else {
                        // For progress, the reply is stored, the next tick is queued, and the
                        // poller is posted only on the first reply of a run, while shouldPoll is
                        // still true.
                        updateTaskProgress(scheduleBean, task.taskID);
                        scheduleQuery(task.taskID);
                        String finalTaskId = task.taskID;
                        if (shouldPoll) {
                            shouldPoll = false;
                            handler.postDelayed(new ProgressPoller(finalTaskId), 100L);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error or missing field is logged and retried like a failed request.
                    scheduleQuery(task.taskID);
                    UserManage.reportRequestError("query_schedule", e.getMessage());
                }
            }
        });
    }

    /**
     * Sends the image URLs of the next window of up to 20 entries to the audit endpoint. Each
     * success queues the next window until the list is done. Example with 45 entries: calls cover
     * 0–20, 20–40 and 40–45; after the third, batchOffset returns to 0 and results are reported.
     */
    public static void auditImageBatch(List<MelteFenSelectEntity> entries) {
        int positionStart = batchOffset;
        batchOffset += 20;
        int size = entries.size();
        // The window end is clamped to the list size, so the last window can be short, and an
        // empty list gives an empty window.
        if (batchOffset > size) {
            batchOffset = size;
        }
        int positionEnd = batchOffset;
        // Worked out before the request so the response handler knows whether another window
        // follows.
        boolean nextBatch = (size - positionEnd) > 0;
        List<MelteFenSelectEntity> subEntries = entries.subList(positionStart, positionEnd);
        StringBuilder alwaysString = new StringBuilder();
        for (MelteFenSelectEntity entry : subEntries) {
            // Entries audited in an earlier run are not sent again. A stored pass is reported
            // right away; a stored failure is reported and the pending picture and window steps
            // are cancelled.
            if (entry.isHadPicWarnChecked()) {
                if (entry.picUrlEntity.isPass) {
                    notifyResult(1, "");
                } else {
                    if (callback != null) {
                        callback.onEntryChanged(entry);
                    }
                    refreshBoard(entry);
                    handler.removeMessages(MSG_PREPARE_PICTURE);
                    handler.removeMessages(MSG_PREPARE_FRAME_CLICK);
                }
                continue;
            }
            PictureUrlResultEntity urlEntity = entry.picUrlEntity;
            if (urlEntity == null) {
                continue;
            }
            String url = urlEntity.url;
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            alwaysString.append(url);
            alwaysString.append(",");
        }
        // Drops the trailing comma. The max keeps the end index at 0 when no URL was added, so the
        // request then goes out with an empty imgList.
        int endIndex = Math.max(alwaysString.length() - 1, 0);
        String imgList = alwaysString.substring(0, endIndex);
        // Reset once the last window is taken, so the next check starts from the first entry.
        if (batchOffset == size) {
            batchOffset = 0;
        }
        FormBody formBody = android.support.v4.media.FormBodyHelper.buildFormBody("acsparam", AttributionManager.encryptDefaultParams(), "appCode", "YOUR_APP_CODE")
                .add("imgList", imgList)
                .build();
        String url = "https://api.example".concat("/papp/batch/img_audit");
        DataService.postEnqueue(url, formBody, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                int code = 0;
                String msg = "";
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // If the body is not JSON or lacks these keys, code stays 0 and the result is
                    // reported as a failure with an empty message.
                    code = jsonObject.getInt("code");
                    msg = jsonObject.getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (code == 1) {
                    Type type = new TypeToken<HttpResult<PictureCheckUrlEntity>>() {
                    }.getType();
                    JsonParser gson = DataService.getGson();
                    HttpResult<PictureCheckUrlEntity> httpResult = gson.fromJson(result, type);
                    PictureCheckUrlEntity urlEntity = httpResult.result;
                    List<PictureUrlResultEntity> checkList = urlEntity.auditList;
                    // Results are matched back to entries by URL across the whole list, not only
                    // this window. Each match is flagged as checked and takes the server's result
                    // entity.
                    for (PictureUrlResultEntity e : checkList) {
                        String url = e.url;
                        for (int i = 0; i < entries.size(); i++) {
                            MelteFenSelectEntity selectEntity = entries.get(i);
                            if (url.equals(selectEntity.picUrlEntity.url)) {
                                selectEntity.setHadPicWarnChecked(true);
                                selectEntity.picUrlEntity = e;
                                entries.set(i, selectEntity);
                            }
                        }
                    }
                    //保存检测结果
                    synchronized (TrailerManage.class) {
                        // This block and the static synchronized methods share the class monitor,
                        // so merges into the stored set do not interleave.
                        mergeSelections(entries, false);
                    }
                    // The next window is queued as a message rather than called directly, so it
                    // runs later as its own handler step.
                    if (nextBatch) {
                        Message message = Message.obtain();
                        message.what = MSG_PREPARE_FRAME_CLICK;
                        message.obj = entries;
                        handler.sendMessage(message);
                    } else {
                        notifyResult(code, msg);
                        notifyBoard(code, msg, entries);
                    }
                } else {
                    notifyResult(code, msg);
                    notifyBoard(code, msg, entries);
                }
            }

            @Override
            public void onFailed(String msg) {
                handler.removeMessages(MSG_PREPARE_FRAME_CLICK);
                notifyResult(0, msg);
                notifyBoard(0, msg, entries);
            }
        });
    }

    /**
     * Handles the video entry at videoIndex. Already extracted entries are checked and skipped;
     * otherwise frames are extracted on a background executor, and the listener advances to the
     * next entry. After the last entry, the list is saved and handed to a runnable on a new thread
     * pool.
     */
    public static void extractVideoFrames(List<MelteFenSelectEntity> entries) {
        MelteFenSelectEntity entity = entries.get(videoIndex);
        String videoPath = entity.videoFilePath; /*视频本地路径*/
        int duration = entity.videoDuration;
        boolean isHadExtract = entity.isHadVideoExtract();
        // For extracted entries, a stored audit failure stops the video flow. An unchecked or
        // passed entry just moves on.
        if (isHadExtract) {
            if (entity.isHadPicWarnChecked()) {
                if (!entity.frameCheckUrlEntity.allPass) {
                    //检测未通过，通知上层并停止视频流程
                    if (callback != null) {
                        callback.onEntryChanged(entity);
                    }
                    refreshBoard(entity);
                    handler.removeMessages(MSG_PREPARE_VIDEO);
                    handler.removeMessages(MSG_PREPARE_FRAME);
                    return;
                }
            }
            videoIndex++;
            if (videoIndex >= entries.size()) {
                videoIndex = 0;
                saveImageSelections(entries);
                // The pool is shut down right after submitting; shutdown still lets the submitted
                // task run.
                ScheduledExecutorService executorService = Executors.newScheduledThreadPool(10);
                executorService.submit(new UiTaskRunner(10, entries));
                executorService.shutdown();
            } else {
                Message message = Message.obtain();
                message.what = MSG_PREPARE_VIDEO;
                message.obj = entries;
                handler.sendMessage(message);
            }
        } else {
            VideoProcessManage videoProcessManage = VideoProcessManage.getInstance();
            // Called when extraction ends. It stores the frame paths, flags the entry and then
            // runs the same advance-or-finish step as the extracted branch, though it finishes
            // with a different runnable.
            VideoProcessManage.FrameExtractListener listener = new VideoProcessManage.FrameExtractListener() {
                @Override
                public void onFrameExtract(List<String> framePaths) {
                    entity.setLocalFramePathList(framePaths); // 本地抽帧图
                    entity.setHadVideoExtract(true);
                    entries.set(videoIndex, entity);
                    videoIndex++;
                    if (videoIndex >= entries.size()) {
                        videoIndex = 0;
                        saveImageSelections(entries);
                        ScheduledExecutorService executorService = Executors.newScheduledThreadPool(10);
                        executorService.submit(new UiActionRunnable2(28, entries));
                        executorService.shutdown();
                    } else {
                        Message message = Message.obtain();
                        message.what = MSG_PREPARE_VIDEO;
                        message.obj = entries;
                        handler.sendMessage(message);
                    }
                }
            };
            Activity activity = AppLifecycleManager.getCurrentActivity();
            ArrayList<String> emptyFrames = new ArrayList<>();
            String extractDir = FileUtils.getDiskDir(activity, "ai_frame_extract");
            // The frame directory is named after the file name up to its first dot plus a hash of
            // the full path, so "clip.v2.mp4" uses "clip_" and the hash. Two videos with the same
            // base name in different folders get their own directories.
            String videoName = FileUtils.getFileName(videoPath).split("\\.")[0];
            File frameDir = new File(extractDir, videoName + "_" + Integer.toHexString(videoPath.hashCode()));
            // 清理上次抽帧留下的文件
            if (frameDir.exists()) {
                File[] files = frameDir.listFiles();
                // listFiles returns null when the path is not a directory or cannot be read; that
                // path itself is then deleted.
                if (files == null) {
                    frameDir.delete();
                } else {
                    for (File file : files) {
                        file.delete();
                    }
                    if (frameDir.listFiles() == null) {
                        frameDir.delete();
                    }
                }
            }
            // Makes sure the frame directory exists before extraction writes into it.
            frameDir.mkdir();
            // The %03d placeholder is a zero-padded three-digit counter, giving names such as
            // extract_frame_007.jpg.
            String outputPattern = frameDir.getPath().concat(File.separator).concat("extract_frame_%03d.jpg");
            try {
                // Duration is in milliseconds. Rates in frames per second: under 4 s gives 1.0,
                // under 31 s gives 0.2, under 181 s gives 0.125, and anything longer gives 0.06.
                // For example, 45000 ms is 45 s, which gives 0.125, or about 5 frames.
                int seconds = duration / 1000;
                // 视频越长，抽帧频率越低
                float frameRate = seconds < 4 ? 1.0F : seconds < 31 ? 0.2F : seconds < 181 ? 0.125F : 0.06F;
                // Any earlier extraction executor is shut down before a fresh one is stored and
                // the new task is submitted.
                ExecutorService oldExecutor = videoProcessManage.cachedExecutor;
                if (oldExecutor != null) {
                    oldExecutor.shutdown();
                }
                (videoProcessManage.cachedExecutor = videoProcessManage.getCachedExecutor()).submit(new FrameExtractTask(videoProcessManage, videoPath, frameRate, outputPattern, activity, listener, emptyFrames, frameDir));
            } catch (Exception e) {
                // On a synchronous error the entry is still reported as extracted with no frames,
                // so the flow advances, and the error is logged.
                UserManage.reportAction(activity, "compress_video_time_use", androidx.core.content.TextAndListHelpers.newBuilder("&zipState=catch_zip_error&error=").append(e.getMessage()).toString());
                listener.onFrameExtract(emptyFrames);
                e.printStackTrace();
            }
        }
    }

    /**
     * Uploads the image at pictureIndex, one entry per handler step. After the last entry, the
     * results are merged into the stored set and auditImageBatch starts from the current
     * batchOffset.
     */
    public static void uploadPictures(List<MelteFenSelectEntity> entries){
        MelteFenSelectEntity entity = entries.get(pictureIndex);
        new JsonHelper().dump(entity);
        if (entity.isHadPicUpload() ) {
            if (entity.isHadPicWarnChecked()) {
                // An entry uploaded and audited before with a failed result stops the image flow
                // here.
                if (!entity.picUrlEntity.isPass) {
                    //检测未通过，通知上层并停止图片流程
                    if (callback != null) {
                        callback.onEntryChanged(entity);
                    }
                    refreshBoard(entity);
                    handler.removeMessages(MSG_PREPARE_PICTURE);
                    handler.removeMessages(MSG_PREPARE_FRAME_CLICK);
                    return;
                }
            }
            // Already uploaded entries are skipped without another upload.
            pictureIndex++;
            if (pictureIndex >= entries.size()) {
                pictureIndex = 0;
                synchronized (TrailerManage.class) {
                    mergeSelections(entries, false);
                }
                auditImageBatch(entries);
            } else {
                postMessage(MSG_PREPARE_PICTURE, entries);
                String urlOld = entity.picUrlEntity.url;
            }
            return;
        }
        String picUrl =   entity.picRestorePath;
        // The local restored image path is uploaded; the returned URL becomes the entry's picture
        // result.
        TOSUploadUtils.uploadMelteFenImage(picUrl, new UploadCallback() {
            @Override
            public void onUploadFailure() {
                // After the retries run out, the flow stops and reports failure with an empty
                // message. Otherwise the same entry is queued again, because pictureIndex has not
                // moved.
                if (pictureUploadRetries > 3) {
                    pictureUploadRetries = 0;
                    notifyResult(0, "");
                    notifyBoard(0, "", entries);
                    return;
                }
                pictureUploadRetries++;
                postMessage(MSG_PREPARE_PICTURE, entries);
            }

            @Override
            public void onUploadSuccess(String url, boolean success) {
                // A new result entity holding only the URL replaces any earlier one, so the audit
                // flags come from the later audit call.
                pictureUploadRetries = 0;
                PictureUrlResultEntity picEntity = new PictureUrlResultEntity();
                picEntity.url = url;
                entity.picUrlEntity = picEntity;
                entity.setHadPicUpload(true);
                String urlOld = entries.get(pictureIndex).picUrlEntity.url;
                pictureIndex++;
                if (pictureIndex >= entries.size()) {
                    pictureIndex = 0;
                    synchronized (TrailerManage.class) {
                        mergeSelections(entries, false);
                    }
                    auditImageBatch(entries);
                } else {
                    postMessage(MSG_PREPARE_PICTURE, entries);
                }
            }


        });
    }

    /**
     * Uploads one frame of the entry at frameIndex per handler step, adding each URL to that
     * entry's frame audit list. When an entry's last frame is done, its frames are audited and the
     * next entry starts. The entry must already hold a frame-check entity with a list and at least
     * one local frame path.
     */
    public static void uploadFrames(List<MelteFenSelectEntity> entries){
        MelteFenSelectEntity entity = entries.get(frameIndex);
        // The picture-upload flag also marks a video entry whose frames have all been uploaded.
        if (entity.isHadPicUpload()) {
            if (entity.isHadPicWarnChecked()) {
                if (!entity.getFrameCheckUrlEntity().allPass) {
                    //检测未通过，通知上层并停止视频流程
                    if (callback != null) {
                        callback.onEntryChanged(entity);
                    }
                    refreshBoard(entity);
                    handler.removeMessages(MSG_PREPARE_VIDEO);
                    handler.removeMessages(MSG_PREPARE_FRAME);
                    return;
                }
            }
            frameCursor = 0;
            frameIndex++;
            if (frameIndex >= entries.size()) {
                frameIndex = 0;
                saveImageSelections(entries);
                // When the skipped entry is the last one, the audit runs for it (index size-1)
                // with a fresh results list. auditFrames returns early if that entry is already
                // checked.
                PictureCheckUrlEntity pictureCheckUrlEntity = entity.getFrameCheckUrlEntity();
                ArrayList<PictureUrlResultEntity> emptyResult = new ArrayList<>();
                auditFrames(emptyResult, entries, entries.size() - 1, pictureCheckUrlEntity);
            } else {
                postMessage(MSG_PREPARE_FRAME, entries);
            }
            return;
        }
        // This local list of frame paths shadows the static frameList field.
        List<String> frameList = entity.getLocalFramePathList();
        String frame = frameList.get(frameCursor);
        int currentFrameCount = frameList.size();
        TOSUploadUtils.uploadMelteFenImage(frame, new UploadCallback() {
            @Override
            public void onUploadSuccess(String url, boolean success) {
                frameUploadRetries = 0;
                PictureCheckUrlEntity checkUrlEntity = entity.getFrameCheckUrlEntity();
                List<PictureUrlResultEntity> checkList = checkUrlEntity.getAuditList();
                PictureUrlResultEntity picEntity = new PictureUrlResultEntity();
                picEntity.url = url;
                checkList.add(picEntity);
                checkUrlEntity.setAuditList(checkList);
                entity.setFrameCheckUrlEntity(checkUrlEntity);
                entries.set(frameIndex, entity);
                frameUrlResults.add(picEntity);
                int size = frameUrlResults.size();
                new JsonHelper().dump(frameUrlResults);
                frameCursor++;
                // Once frameCursor passes the last path, the entry is flagged as uploaded, saved
                // and sent to audit. The per-entry state is then reset and the next entry is
                // queued, or frameIndex wraps to 0 after the last one.
                if (frameCursor >= frameList.size()) {
                    entity.setHadPicUpload(true);
                    entries.set(frameIndex, entity);
                    saveImageSelections(entries);
                    ArrayList<PictureUrlResultEntity> emptyResult = new ArrayList<>();
                    boolean check = checkInProgress;
                    auditFrames(emptyResult, entries, frameIndex, checkUrlEntity);
                    frameUrlResults = new ArrayList<>();
                    frameCursor = 0;
                    frameIndex++;
                    if (frameIndex >= entries.size()) {
                        frameIndex = 0;
                        saveImageSelections(entries);
                    } else {
                        postMessage(MSG_PREPARE_FRAME, entries);
                    }
                } else {
                    postMessage(MSG_PREPARE_FRAME, entries);
                }
            }

            @Override
            public void onUploadFailure() {
                // Same retry rule as pictures: frameCursor is unchanged, so the same frame is
                // uploaded again.
                if (frameUploadRetries > 3) {
                    frameUploadRetries = 0;
                    notifyResult(0, "");
                    notifyBoard(0, "", entries);
                    return;
                }
                frameUploadRetries++;
                postMessage(MSG_PREPARE_FRAME, entries);
            }
        });
    }

    /**
     * Refreshes the history screen's progress only while its selected video is still being made,
     * and only when a detail host and a selected video exist.
     */
    public static void refreshMakingDetail(int currentFrame) {
        if (detailHost == null) {
            return;
        }
        TrailerHistoryFragment activity = (TrailerHistoryFragment) detailHost;
        if (activity.selectedVideo == null) {
            return;
        }
        VideoDetailEntity entity = activity.selectedVideo;
        boolean isMaking = entity.isMaking();
        if (isMaking) {
            AppLifecycleManager.getCurrentActivity().runOnUiThread(new RefreshMakingRunnable(activity, currentFrame));
        }
    }

    /**
     * This is the entry point for a new check. An entry flagged as image goes only to the image
     * flow, even if it is also flagged as video, and entries with neither flag are dropped.
     * frameIndex is not reset here.
     */
    public static void dispatchTrailerItems(List<MelteFenSelectEntity> entries) {
        pictureIndex = 0;
        videoIndex = 0;
        batchOffset = 0;
        // Must exist before any frame upload succeeds, since uploadFrames adds to it.
        frameUrlResults = new ArrayList<>();
        List<PictureUrlResultEntity> videoResults = new ArrayList<>();
        List<MelteFenSelectEntity> imageEntities = new ArrayList<>();
        List<MelteFenSelectEntity> videoEntities = new ArrayList<>();
        // The image check runs before the video check, so an entry with both flags is handled as
        // an image only.
        for (MelteFenSelectEntity entity : entries) {
            if (entity.getIsImageType()) {
                imageEntities.add(entity);
                continue;
            }
            if (entity.getIsVideoType()) {
                videoEntities.add(entity);
            }
        }
        // The image flow runs as a task on a new pool that is shut down once submitted.
        if (imageEntities.size() > 0) {
            ScheduledExecutorService executorService = Executors.newScheduledThreadPool(10);
            executorService.submit(new UiActionRunnable(29, imageEntities));
            executorService.shutdown();
        }

        // The video flow starts at once on the calling thread, at entry 0.
        if (videoEntities.size() > 0) {
            extractVideoFrames(videoEntities);
        }
    }

    /**
     * Audits one video entry's uploaded frames. An entry checked before reports its stored result;
     * otherwise its audit list is cut into batches of 20, and all batches are posted at once.
     * Responses share the results list, and each passing response uploads the source video before
     * reporting.
     */
    public static synchronized void auditFrames(ArrayList<PictureUrlResultEntity> results, List<MelteFenSelectEntity> entries, int index, PictureCheckUrlEntity pictureCheckUrlEntity) {
        auditOffset = 0;
        auditBatches = new ArrayList<>();
        LastTrailerSetEntity dataCenter = UserManage.getLastTrailerSet();
        MelteFenSelectEntity entity = entries.get(index);
        // A stored failure stops the video flow. A stored pass is reported as code 1 with no
        // request sent.
        if (entity.isHadPicWarnChecked()) {
            if (!entity.getFrameCheckUrlEntity().allPass) {
                //检测未通过，通知上层并停止视频流程
                if (callback != null) {
                    callback.onEntryChanged(entity);
                }
                refreshBoard(entity);
                handler.removeMessages(MSG_PREPARE_VIDEO);
                handler.removeMessages(MSG_PREPARE_FRAME);
                return;
            }
            notifyResult(1, "");
            return;
        }
        // auditOffset and auditBatches were reset above, which splitAuditBatches relies on.
        auditBatches = splitAuditBatches(pictureCheckUrlEntity.getAuditList());
        for (List<PictureUrlResultEntity> batch : auditBatches) {
            StringBuilder alwaysString = new StringBuilder();
            for (PictureUrlResultEntity result : batch) {
                String url = result.url;
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                alwaysString.append(url);
                alwaysString.append(",");
            }
            // Here endIndex is the full length, so the trailing comma stays in imgList.
            int endIndex = alwaysString.length();
            String imgList = alwaysString.substring(0, endIndex);
            String acsParam = AttributionManager.encryptDefaultParams();
            FormBody formBody = new FormBody.Builder()
                    .add("acsparam", acsParam)
                    .add("appCode", "YOUR_APP_CODE")
                    .add("imgList", imgList)
                    .build();
            String url = "https://api.example".concat("/papp/batch/img_audit");
            DataService.postEnqueue(url, formBody, new RequestCallback() {

                @Override
                public void onFailed(String msg) {
                    // On failure the stored selection with the same id is marked unchecked, so
                    // the entry is audited again next time.
                    synchronized (TrailerManage.class) {
                        LastTrailerSetEntity latest = UserManage.getLastTrailerSet();
                        List<MelteFenSelectEntity> trailerSelectEntities = latest.getTrailerSelectList();
                        String entryId = entries.get(index).id;
                        for (int i = 0; i < trailerSelectEntities.size(); i++) {
                            MelteFenSelectEntity item = trailerSelectEntities.get(i);
                            if (item.id.equals(entryId)) {
                                item.setHadPicWarnChecked(false);
                                trailerSelectEntities.set(i, item);
                            }
                        }
                        latest.setTrailerSelectList(trailerSelectEntities);
                        UserManage.saveLastTrailerSet(latest);
                    }
                    notifyResult(0, msg);
                    notifyBoard(0, msg, null);
                }

                @Override
                public void onSuccess(String result) {
                   boolean b = checkInProgress;
                    int code = 0;
                    String msg = "";
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        code = jsonObject.getInt("code");
                        msg = jsonObject.getString("msg");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    boolean check = checkInProgress;
                    if (code == 1) {
                        Type type = new TypeToken<HttpResult<PictureCheckUrlEntity>>() {
                        }.getType();
                        JsonParser gson = DataService.getGson();
                        HttpResult<PictureCheckUrlEntity> model = gson.fromJson(result, type);
                        PictureCheckUrlEntity checkUrlEntity = model.result;
                        boolean extractIsPass = checkUrlEntity.allPass;
                        List<PictureUrlResultEntity> checkList = checkUrlEntity.auditList;
                        // results is shared by every batch of this call, so the entry's audit list
                        // grows to hold all returned batches.
                        results.addAll(checkList);
                        MelteFenSelectEntity selectEntity = entries.get(index);
                        PictureCheckUrlEntity frameCheckEntity = selectEntity.getFrameCheckUrlEntity();
                        // After the first response marks the entry checked, later ones AND their
                        // pass with the stored one. Example with two batches: true then false
                        // gives false, and false then true also gives false. Any failing batch
                        // fails the entry.
                        if (selectEntity.isHadPicWarnChecked()) {
                            extractIsPass = extractIsPass && frameCheckEntity.allPass;
                        }
                        frameCheckEntity.allPass = extractIsPass;
                        frameCheckEntity.setAuditList(results);
                        new JsonHelper().dump(frameCheckEntity);
                        // Setting the checked flag here lets the next batch's response combine
                        // with this result.
                        selectEntity.setHadPicWarnChecked(true);
                        selectEntity.setFrameCheckUrlEntity(frameCheckEntity);
                        entries.set(index, selectEntity);
                        int sizeBench = batch.size();
                        LastTrailerSetEntity dataCenter = UserManage.getLastTrailerSet();
                        List<MelteFenSelectEntity> trailerSelectEntities = dataCenter.getTrailerSelectList();
                        new JsonHelper().dump(trailerSelectEntities);
                        // On a pass, the source video is uploaded first and its URL stored as
                        // videoUrl; only then is the pass reported. If there is no local video
                        // path, or the upload fails, a failure is reported.
                        if (extractIsPass) {
                            MelteFenSelectEntity entity = entries.get(index);
                            int localCode = code;
                            String localMsg = msg;
                            UploadCallback uploadCallback = new UploadCallback() {
                                @Override
                                public void onUploadSuccess(String url, boolean success) {
                                    // The uploaded video URL is stored on the frame-check entity,
                                    // where notifyBoard reads it for a non-image entry.
                                    entity.frameCheckUrlEntity.videoUrl = url;
                                    entries.set(index, entity);
                                    saveImageSelections(entries);
                                    notifyResult(localCode, localMsg);
                                    notifyBoard(localCode, localMsg, entries);
                                }

                                @Override
                                public void onUploadFailure() {
                                    notifyResult(0, "");
                                    notifyBoard(0, "", entries);
                                }
                            };
                            String videoPath = entity.videoFilePath;
                            // Without a local video path, nothing is uploaded and a failure is
                            // reported.
                            if (TextUtils.isEmpty(videoPath)) {
                                notifyResult(0, "");
                                notifyBoard(0, "", entries);
                                return;
                            }
                            long dateTime = System.currentTimeMillis();
                            // The date folder uses the device's default time zone, for example
                            // videos/melteFen/ followed by the yyyy-MM-dd date.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            String formatDateTime = simpleDateFormat.format(new Date(dateTime));
                            String posterDir = android.support.v4.media.StringJsonHelper.concatThree("videos/melteFen/", formatDateTime, "/");
                            String suffix = ".mp4";
                            TOSUploadUtils.uploadFile(uploadCallback, videoPath, posterDir, suffix);
                        } else {
                            /*涉敏*/
                            entries.set(index, selectEntity);
                            // A failed audit is saved with its results and reported with the
                            // server's code and message.
                            saveImageSelections(entries);
                            notifyResult(code, msg);
                            notifyBoard(code, msg, entries);
                        }
                    } else {
                        notifyResult(code, msg);
                        notifyBoard(code, msg, entries);
                    }
                }
            });
        }
    }

    /**
     * Cuts items into consecutive sublists of at most 20, appending each to auditBatches and
     * recursing while items remain. Example: 45 items give 0–20, 20–40 and 40–45. An empty list
     * gives one empty batch. auditOffset must be 0 and auditBatches fresh before the first call.
     */
    public static List<List<PictureUrlResultEntity>> splitAuditBatches(List<PictureUrlResultEntity> items) {
        int positionStart = auditOffset;
        auditOffset += 20;
        int size = items.size();
        int auditOffset0 = auditOffset;
        // The batch end is clamped to the size, so the last batch can be short.
        if (auditOffset0 > size) {
            auditOffset = size;
        }
        List<PictureUrlResultEntity> entries = items.subList(positionStart, auditOffset);
        auditBatches.add(entries);
        // Recursion depth grows by one per 20 items.
        if ((size - auditOffset) > 0) {
            splitAuditBatches(items);
        }
        return auditBatches;
    }

    /**
     * Merges with image true, which replaces stored entries that are not image-flagged, such as
     * the video entries. It locks the class monitor, like the synchronized blocks elsewhere.
     */
    public static synchronized void saveImageSelections(List<MelteFenSelectEntity> entries) {
        mergeSelections(entries, true);
    }

    /**
     * Queues a flow step to run next on the main-looper handler, reusing a pooled Message.
     */
    public static void postMessage(int what, List<MelteFenSelectEntity> entries) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = entries;
        handler.sendMessage(message);
    }

    /**
     * intValue truncates toward zero, so a product of 37.5 gives 37; a second count of 0 gives 0.
     */
    public static int calculateCost(String second) {
        BigDecimal bigDecimal = ConvertUtils.toDecimal(second).multiply(ConvertUtils.toDecimal(UserManage.PIC_VOICE_REQUIRE));
        return bigDecimal.intValue();
    }

    /**
     * The first argument is used as a task id. The task's downloaded file counts as complete only
     * if it exists, is at least UserManage.kilobyte long, and lasts longer than diff minus 3000.
     */
    public static boolean isVideoFileComplete(String videoPath, String diff) {
        TrailerTaskEntity taskEntity = UserManage.getTrailerTaskById(videoPath);
        if (taskEntity == null) {
            return false;
        }
        String videoFile = taskEntity.videoPath;
        boolean isOk = FileUtils.isFileReady(videoFile);
        if (isOk) {
            long fileLength = FileUtils.getFileLength(videoFile);
            // Files under this size are treated as unfinished downloads.
            if (fileLength < UserManage.kilobyte) {
                return false;
            } else {
                long videoDuration = VideoProcessManage.getInstance().getVideoDuration(videoFile);
                long duration = ConvertUtils.toLong(diff);
                // Example: with diff "30000", a file of 27500 passes (above 27000) and a file of
                // 26000 fails. Both outcomes are reported with the measured and expected values.
                if (videoDuration > 0 && videoDuration > (duration - 3000L)) {
                    UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "saveVideoToPhone", android.support.v4.media.StringAndConfigHelper.buildLongString("&isLoadVideo=1&videoDurationFromPath=", videoDuration, "&duration=").append(duration).append("&fileLength=").append(fileLength).toString());
                    return true;
                } else {
                    UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "saveVideoToPhone", android.support.v4.media.StringAndConfigHelper.buildLongString("&isLoadVideo=0&videoDurationFromPath=", videoDuration, "&duration=").append(duration).append("&fileLength=").append(fileLength).toString());
                }
            }
        }
        return false;
    }

    /**
     * Forwards a result to the callback, or does nothing without one.
     */
    public static void notifyResult(int code, String msg) {
        if (callback == null) {
            return;
        }
        callback.onResult(code, msg);
    }


    /**
     * The entity argument is not used; the board activity is refreshed by running DispatchRunnable
     * with code 8 on its UI thread.
     */
    public static void refreshBoard(MelteFenSelectEntity entity) {
        if (boardHost == null) {
            return;
        }
        Activity activity = (AiChangeTrailerBoardListActivity) boardHost;
        activity.runOnUiThread(new DispatchRunnable(8, activity));
    }


    /**
     * Updates the board after a check. On code 1, nothing happens until the stored set reports
     * every selection checked. A full pass then replaces the selected storyboard frame; otherwise
     * the board is refreshed. Any other code shows msg through SwitchDispatchRunnable.
     */
    public static void notifyBoard(int code, String msg, List<MelteFenSelectEntity> entries) {
        if (boardHost == null) {
            return;
        }
        AiChangeTrailerBoardListActivity activity = (AiChangeTrailerBoardListActivity) boardHost;
        if (code == 1) {
            LastTrailerSetEntity setEntity = UserManage.getLastTrailerSet();
            // Returning here means partial results do nothing; a later call after the last check
            // completes the update.
            boolean allSelectWarnChecked = setEntity.getIsHadAllSelectWarnChecked();
            if (!allSelectWarnChecked) {
                return;
            }
            boolean allSelectPassWarn = setEntity.getIsAllSelectPassWarn();
            // Only the first entry's material is used for the replacement.
            MelteFenSelectEntity selectEntity = entries.get(0);
            if (allSelectPassWarn) {
                // The frame to replace is the one at the activity's selected index; its sort value
                // identifies it to the server.
                TrailerFrameEntity frameEntity = activity.frameAdapter.frameList.get(activity.selectedIndex);
                if (selectEntity.getIsImageType()) {
                    String picUrl = selectEntity.picUrlEntity.url;
                    // An image entry supplies its audited picture URL; a video entry supplies the
                    // source video URL uploaded in auditFrames.
                    TrailerPictureManage.replaceStoryboard(activity.taskId, frameEntity.sort, picUrl, activity);
                } else {
                    String videoUrl = selectEntity.frameCheckUrlEntity.videoUrl;
                    TrailerPictureManage.replaceStoryboard(activity.taskId, frameEntity.sort, videoUrl, activity);
                }
            } else {
                String id = selectEntity.id;
                activity.runOnUiThread(new DispatchRunnable(8, activity));
            }
        } else {
            // Error codes, including 0, show the message through the board's dispatch runnable
            // with code 15.
            activity.runOnUiThread(new SwitchDispatchRunnable(activity, 15, msg));
        }
    }

    /**
     * Builds a task record from a video detail, starting with schedule 0, and inserts it into the
     * database. The saved entity is returned.
     */
    public static TrailerTaskEntity createTaskFromDetail(VideoDetailEntity videoDetailEntity) {
        TrailerTaskEntity taskEntity = new TrailerTaskEntity();
        taskEntity.status = videoDetailEntity.status;
        taskEntity.taskStatus = videoDetailEntity.taskStatus;
        taskEntity.failReason = videoDetailEntity.failReason;
        taskEntity.canRetry = videoDetailEntity.canRetry;
        taskEntity.scriptTitle = videoDetailEntity.title;
        taskEntity.videoUrl = videoDetailEntity.videoUrl;
        taskEntity.scheduleImgUrl = videoDetailEntity.videoCover;
        taskEntity.taskID = videoDetailEntity.taskId;
        taskEntity.schedule = String.valueOf(0);
        boolean location = videoDetailEntity.isLocation; /*来源于本地的，都是毫秒*/
        int duration = ConvertUtils.toInt(videoDetailEntity.duration);
        // Example: a local duration of 45000 gives 45 seconds, while a remote duration of 45 is
        // kept as 45.
        int videoDuration = location ? duration / 1000 : duration; /*秒*/
        taskEntity.videoDuration = videoDuration;
        if (DaoManage.daoSession == null) {
            DaoManage.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(DbManage.getInstance().db));
        }
        // This is an insert, not an update, so calling it twice for the same detail stores two
        // records.
        DaoManage.daoSession.trailerTaskDao.insert(taskEntity);
        return taskEntity;
    }

}
