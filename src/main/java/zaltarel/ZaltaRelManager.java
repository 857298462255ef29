/*
 * Drives one dance-video task from polling to result. queryTask sends the task id to the server;
 * after a failed request or an in-progress status it schedules itself again through mainHandler
 * three seconds later, and each call first clears any queued poll. A failed task uploads the
 * user's source picture, shrunk first if large, and a finished task calls downloadVideo, which
 * stores the local file path in the database record. Timing reports share start and last-request
 * times kept on the user bean, and the static listener receives the entity for in-progress, failed
 * and finished statuses.
 */
package zaltarel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.AddOrderPresenter;
import android.support.v4.media.PhotoViewListener;
import android.support.v4.media.FormBodyHelper;
import android.text.TextUtils;

import app.AppLifecycleManager;

import com.tormetra.baselib.entities.CropOriginalBean;
import com.tormetra.baselib.entities.FileDownParam;
import com.tormetra.baselib.entities.aipicdance.ZaltaRelRecordEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.UserBean;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.libpicdance.entities.DanceStyleConfigEntity;
import com.tormetra.libpicdance.entities.DanceStyleNewConfigEntity;
import com.tormetra.libpicdance.entities.ZaltaRelHistoryEntity;
import com.tormetra.libpicdance.ui.fragment.ZaltaRelHistoryListener;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import json.JsonObjectWrapper;
import json.JsonParser;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * AI照片舞蹈管理类
 * 负责轮询查询、视频下载、进度上报等
 */
public final class ZaltaRelManager {
    /**
     * Receives the parsed entity after in-progress, failed and finished polls; while it is null no
     * one is notified.
     */
    public static TaskResultListener listener;
    /**
     * Held as raw lists; getStyleById casts every entry of both this list and newStyleConfigs to
     * DanceStyleNewConfigEntity.ResultBean.
     */
    public static ArrayList styleConfigs = new ArrayList();
    public static List<DanceStyleNewConfigEntity.ResultBean> newStyleConfigs = new ArrayList();
    /**
     * Scratch list that getStyleById clears and refills from both config lists on each call.
     */
    public static ArrayList allStyles = new ArrayList();
    /**
     * Runs on the main looper; a message with the poll code carries a task id in obj and restarts
     * queryTask for it.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 11051408) {
                ZaltaRelManager.queryTask(msg.obj.toString());
            }
        }
    };

    /**
     * 上报做视频进度，用于记录做视频耗时
     *
     * @param reportType      上报类型
     * @param zaltaRelTaskId  AI照片舞蹈任务id
     */
    public static void reportMakingProgress(int reportType, String zaltaRelTaskId) {
        // Keeps a timing window per task on the user bean: a new task id starts the window, and
        // later calls for the same id extend it, reporting the elapsed minutes once they pass
        // UserManage.playGuideIntervalMillis. Any exception is printed and swallowed, so polling
        // is never interrupted by reporting.
        try {
            UserBean userBean = UserManage.getUserBean();
            if (zaltaRelTaskId.equals(userBean.zaltaRelMakingTaskId)) {
                // 同一个任务id
                if (!TextUtils.isEmpty(userBean.zaltaRelLastRequestTime)) {
                    long lastRequestTime = PlaybackStats.parseTimeMillis(userBean.zaltaRelLastRequestTime);
                    long currentTimeMillis = System.currentTimeMillis();
                    // A gap of more than 300000 ms since the last poll restarts the window, so
                    // time spent away is not counted as making time.
                    if (currentTimeMillis - lastRequestTime > 300000L) {
                        // 表示超过5分钟没发起请求了，那么这个开始时间就为这次请求的开始时间
                        userBean.zaltaRelStartRequestTime = PlaybackStats.currentTimeString();
                    }
                }
                // Written on every repeat call, so reportTaskStatus can tell whether polling was
                // recent.
                userBean.zaltaRelLastRequestTime = PlaybackStats.currentTimeString();
                if (!TextUtils.isEmpty(userBean.zaltaRelStartRequestTime)) {
                    long startTimeMillis = PlaybackStats.parseTimeMillis(userBean.zaltaRelStartRequestTime);
                    long currentTime = System.currentTimeMillis();
                    // 有开始时间开始计时
                    if (currentTime - startTimeMillis > UserManage.playGuideIntervalMillis) {
                        BigDecimal subtract = PlaybackStats.toBigDecimal(currentTime - startTimeMillis);
                        // Converts milliseconds to minutes with two decimals, rounding half up:
                        // 125000 ms gives 2.0833, reported as 2.08.
                        BigDecimal usedTime = subtract.divide(PlaybackStats.toBigDecimal(Integer.valueOf(60000)), 2, RoundingMode.HALF_UP);
                        // reportType is sent as isRequestError: queryTask passes 1 after a failed
                        // or rejected request and 0 for an in-progress status.
                        UserManage.reportAction(
                                AppLifecycleManager.getCurrentActivity(),
                                "makeTime",
                                "&way=picDance&start=" + userBean.zaltaRelStartRequestTime + "&end=" + userBean.zaltaRelLastRequestTime + "&status=" + "making" + "&minutes=" + usedTime.toString() + "&isRequestError=" + reportType + "&taskId=" + zaltaRelTaskId
                        );
                    }
                }
            } else {
                // 新的任务id
                userBean.zaltaRelMakingTaskId = zaltaRelTaskId;
                // Only the start time is set here; the last-request time is written from the next
                // call for this id onward.
                userBean.zaltaRelStartRequestTime = PlaybackStats.currentTimeString();
            }
            // Saves the bean after either branch so the next call sees the updated times.
            UserManage.saveUserBean();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询任务状态（3秒后再次查询）
     *
     * @param taskId 任务id
     */
    public static void scheduleTaskPoll(String taskId) {
        Handler handler = ZaltaRelManager.mainHandler;
        if (handler != null) {
            Message msg = new Message();
            msg.what = 11051408;
            msg.obj = taskId;
            // After 3000 ms the handler turns this message back into queryTask, which clears other
            // queued messages first, so scheduling twice does not leave two polls running.
            handler.sendMessageDelayed(msg, 3000);
        }
    }

    /**
     * 上报一次做视频结果 --- （5分钟内上报才是真实数据）
     *
     * @param taskId      AI照片舞蹈任务id
     * @param taskStatus  任务状态
     */
    public static void reportTaskStatus(String taskId, String taskStatus) {
        try {
            UserBean userBean = UserManage.getUserBean();
            // Reports only for the task that owns the timing window, and only when
            // reportMakingProgress has recorded both times.
            if (taskId.equals(userBean.zaltaRelMakingTaskId) && !TextUtils.isEmpty(userBean.zaltaRelLastRequestTime) && !TextUtils.isEmpty(userBean.zaltaRelStartRequestTime)) {
                long lastRequestTime = PlaybackStats.parseTimeMillis(userBean.zaltaRelLastRequestTime);
                long currentTimeMillis = System.currentTimeMillis();
                // A last poll older than 300000 ms makes the window stale, so the result is
                // dropped.
                if (currentTimeMillis - lastRequestTime > 300000L) {
                    return;
                }
                long startRequestTime = PlaybackStats.parseTimeMillis(userBean.zaltaRelStartRequestTime);
                long currentTime = System.currentTimeMillis();
                // Unlike the progress report, the end time is the current time rather than the
                // stored last-request time, and taskStatus replaces "making".
                if (currentTime - startRequestTime > UserManage.playGuideIntervalMillis) {
                    BigDecimal subtract = PlaybackStats.toBigDecimal((currentTime) - startRequestTime);
                    BigDecimal usedTime = subtract.divide(PlaybackStats.toBigDecimal(Integer.valueOf(60000)), 2, RoundingMode.HALF_UP);
                    UserManage.reportAction(
                            AppLifecycleManager.getCurrentActivity(),
                            "makeTime",
                            "&way=picDance&start=" + userBean.zaltaRelStartRequestTime + "&end=" + PlaybackStats.currentTimeString() + "&status=" + taskStatus + "&minutes=" + usedTime.toString() + "&taskId=" + taskId
                    );
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据 id 获取风格配置
     *
     * @param styleId 风格id
     */
    public static DanceStyleConfigEntity getStyleById(int styleId) {
        // Flattens the style lists of every group in both config lists into one list and returns
        // the first style with a matching id, or null; with empty config lists it always returns
        // null.
        List<DanceStyleConfigEntity> pairs = new ArrayList<>();
        allStyles.clear();
        allStyles.addAll(styleConfigs);
        allStyles.addAll(newStyleConfigs);
        for (int index = 0; index < allStyles.size(); index++) {
            pairs.addAll(((DanceStyleNewConfigEntity.ResultBean) allStyles.get(index)).getStyleVOList());
        }
        // If two styles share an id, the one from styleConfigs wins because those groups are added
        // first.
        for (DanceStyleConfigEntity pair : pairs) {
            if (pair.id == styleId) {
                return pair;
            }
        }
        return null;
    }

    /**
     * 查询任务状态
     */
    public static void queryTask(final String taskId) {
        // An empty or null id ends the poll chain without sending a request.
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        Handler handle = ZaltaRelManager.mainHandler;
        if (handle != null) {
            // Drops any poll already queued, so this request replaces it rather than running
            // beside a second timer.
            handle.removeCallbacksAndMessages(null);
        }
        DataService.postEnqueue(
                "https://app.dance-service.example/papp/getdancetask",
                FormBodyHelper.buildFormBody("param", AttributionManager.encryptDefaultParams(), "appCode", "deepvideoai").add(
                        "taskId",
                        taskId
                ).build(),
                new Callback() {
                    @Override
                    public final void onFailure(Call call, IOException iOException) {
                        // A network failure counts as a request error in the timing report and is
                        // retried after three seconds.
                        ZaltaRelManager.reportMakingProgress(1, taskId);
                        ZaltaRelManager.scheduleTaskPoll(taskId);
                    }

                    @Override
                    public final void onResponse(Call call, Response response) throws IOException {
                        String string = response.body().string();
                        JsonObjectWrapper parseObject = JsonParser.parseObject(string);
                        // Any code other than 1 is a rejected request and is retried like a
                        // network failure, unless the message is the one specific text checked
                        // below.
                        if (parseObject.getInt("code") != 1) {
                            if (parseObject.getString("msg").equals("无法获取任务请稍后重试!")) {
                                UserManage.reportAction(
                                        AppLifecycleManager.getCurrentActivity(),
                                        "makeTime",
                                        "&way=zaltaRel&msg=taskError&taskId=" + taskId + "&responseStr=" + PlaybackStats.sanitizeForLog(string)
                                );
                                // That message ends polling: it is reported with the sanitized
                                // response, queued polls are cleared and nothing is rescheduled.
                                Handler handler = ZaltaRelManager.mainHandler;
                                if (handler != null) {
                                    handler.removeCallbacksAndMessages(null);
                                    return;
                                }
                                return;
                            }
                            ZaltaRelManager.reportMakingProgress(1, taskId);
                            ZaltaRelManager.scheduleTaskPoll(taskId);
                            return;
                        }
                        String result = parseObject.getString("result");
                        ZaltaRelHistoryEntity zaltaRelHistoryEntity = (ZaltaRelHistoryEntity) FormBodyHelper.parseJson(ZaltaRelHistoryEntity.class, result);
                        int taskStatus = zaltaRelHistoryEntity.taskStatus;
                        // Statuses 0 and 50 mean the video is still being generated: progress is
                        // reported as a normal request, another poll is queued and the listener
                        // gets the entity.
                        if (taskStatus == 0 || taskStatus == 50) {
                            // 生成中，继续查询（更新进度）
                            ZaltaRelManager.reportMakingProgress(0, taskId);
                            ZaltaRelManager.scheduleTaskPoll(taskId);
                            TaskResultListener sListener = ZaltaRelManager.listener;
                            if (sListener != null) {
                                ((ZaltaRelHistoryListener) sListener).onHistoryUpdated(zaltaRelHistoryEntity);
                            }
                            return;
                        }
                        if (zaltaRelHistoryEntity.isFail()) {
                            // 任务失败，上传原图
                            ZaltaRelManager.reportTaskStatus(taskId, "fail");
                            Handler handler2 = ZaltaRelManager.mainHandler;
                            if (handler2 != null) {
                                handler2.removeCallbacksAndMessages(null);
                            }
                            String cropFailTaskId = taskId;
                            // The source picture is uploaded only when the saved JSON names this
                            // same task and its file is ready; otherwise the failure is only
                            // reported.
                            String pathJson = ConfigPreferences.getPreferences().getString("ai_pic_dance_source_pic_path", "");
                            if (!TextUtils.isEmpty(pathJson)) {
                                CropOriginalBean originalPic = (CropOriginalBean) FormBodyHelper.parseJson(CropOriginalBean.class, pathJson);
                                if (originalPic != null && cropFailTaskId.equals(originalPic.taskId) && FileUtils.isFileReady(originalPic.originalPath)) {
                                    // 10485760 bytes is 10 MiB; smaller files are uploaded
                                    // unchanged.
                                    if (FileUtils.getFileLength(originalPic.originalPath) < 10485760L) {
                                        // 文件小于10M，无需压缩
                                        ZaltaRelManager.uploadOriginalPic(originalPic.originalPath, cropFailTaskId);
                                    } else {
                                        // 图片压缩到1024
                                        String originalPicPath = originalPic.originalPath;
                                        long timeMillis = System.currentTimeMillis();
                                        String zaltaRelPath = FileUtils.getAppFilesDir(AppLifecycleManager.getCurrentActivity(), "ai_pic_dance");
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        // A bounds-only decode reads the image size without
                                        // loading pixels, so the sample size can be chosen before
                                        // the real decode.
                                        options.inJustDecodeBounds = true;
                                        BitmapFactory.decodeFile(originalPicPath, options);
                                        int sampleSize = 1;
                                        // Doubles the sample size while one more halving would
                                        // still leave the long side above 1024: for 4000x3000,
                                        // 4000/2=2000 continues, 4000/4=1000 stops, so sampleSize
                                        // is 2 and the decode is about 2000x1500.
                                        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) > 1024) {
                                            sampleSize *= 2;
                                        }
                                        options.inJustDecodeBounds = false;
                                        options.inSampleSize = sampleSize;
                                        Bitmap decodeFile = BitmapFactory.decodeFile(originalPicPath, options);
                                        boolean resize = false;
                                        if (decodeFile != null) {
                                            int width = decodeFile.getWidth();
                                            int height = decodeFile.getHeight();
                                            // Scales the long side to exactly 1024 and the short
                                            // side in proportion, so 2000x1500 becomes 1024x768; a
                                            // square image takes the height branch.
                                            if (width > height) {
                                                if (width > 1024) {
                                                    decodeFile = Bitmap.createScaledBitmap(decodeFile, 1024, (int) ((((float) 1024) / ((float) width)) * ((float) height)), true);
                                                    resize = true;
                                                }
                                            } else if (height > 1024) {
                                                decodeFile = Bitmap.createScaledBitmap(decodeFile, (int) ((((float) 1024) / ((float) height)) * ((float) width)), 1024, true);
                                                resize = true;
                                            }
                                        }
                                        // A resized bitmap is saved asynchronously as <millis>.jpg
                                        // in the app files dir, and PicCompressCallback uploads
                                        // it; if decoding returned null or no scaling was needed,
                                        // the original file is uploaded.
                                        if (resize) {
                                            FileUtils.saveBitmapCallbackAsync(
                                                    decodeFile,
                                                    new PicCompressCallback(cropFailTaskId, originalPicPath),
                                                    new File(zaltaRelPath, timeMillis + "." + "jpg").getPath()
                                            );
                                        } else {
                                            ZaltaRelManager.uploadOriginalPic(originalPicPath, cropFailTaskId);
                                        }
                                    }
                                }
                            }
                            // The listener hears about the failure whether or not an upload was
                            // started.
                            TaskResultListener sListener = ZaltaRelManager.listener;
                            if (sListener != null) {
                                ((ZaltaRelHistoryListener) sListener).onHistoryUpdated(zaltaRelHistoryEntity);
                            }
                            return;
                        }
                        // Only status 100 downloads the video; any other status stops here with no
                        // new poll and no listener call.
                        if (zaltaRelHistoryEntity.taskStatus == 100) {
                            // 任务成功，下载视频
                            ZaltaRelManager.reportTaskStatus(taskId, "success");
                            Handler handler3 = ZaltaRelManager.mainHandler;
                            if (handler3 != null) {
                                handler3.removeCallbacksAndMessages(null);
                            }
                            // With a null callback the download only stores the local path in the
                            // task's record.
                            ZaltaRelManager.downloadVideo(zaltaRelHistoryEntity, null);
                            TaskResultListener sListener = ZaltaRelManager.listener;
                            if (sListener != null) {
                                ((ZaltaRelHistoryListener) sListener).onHistoryUpdated(zaltaRelHistoryEntity);
                            }
                        }
                    }
                }
        );
    }

    /**
     * 根据任务id查询本地记录
     */
    public static ZaltaRelRecordEntity findRecordByTaskId(String taskId) {
        // Opens the DAO session on first use; downloadVideo repeats the same check before each of
        // its own DAO calls.
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        // Loads every record and returns the first whose taskId equals the argument, or null if
        // none does.
        for (ZaltaRelRecordEntity entity : DaoMigrationHelper.daoSession.zaltaRelRecordDao.loadAll()) {
            if (taskId.equals(entity.taskId)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * 下载视频
     */
    public static void downloadVideo(final ZaltaRelHistoryEntity entity, final DownloadCallback callback) {
        // Without a URL there is nothing to fetch, and the callback is never called.
        if (TextUtils.isEmpty(entity.videoUrl)) {
            return;
        }
        // Makes sure a record exists before downloading, inserting an empty one and reading it
        // back so the finish handler has a row to update.
        ZaltaRelRecordEntity recordEntity = findRecordByTaskId(entity.taskId);
        if (recordEntity == null) {
            ZaltaRelRecordEntity newRecord = new ZaltaRelRecordEntity();
            newRecord.taskId = entity.taskId;
            newRecord.localImgPath = "";
            if (DaoMigrationHelper.daoSession == null) {
                DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
            }
            DaoMigrationHelper.daoSession.zaltaRelRecordDao.insert(newRecord);
            recordEntity = findRecordByTaskId(entity.taskId);
            if (recordEntity == null) {
                return;
            }
        }
        if (!TextUtils.isEmpty(recordEntity.localServiceDancePath)) {
            String localVideoPath = recordEntity.localServiceDancePath;
            boolean fileReady = FileUtils.isFileReady(localVideoPath);
            boolean availableBytes = false;
            // A recorded file is reused only if it exists and is longer than UserManage.kilobyte
            // bytes; otherwise it is downloaded again.
            if (fileReady && FileUtils.getFileLength(localVideoPath) > UserManage.kilobyte) {
                availableBytes = true;
            }
            if (availableBytes) {
                if (callback != null) {
                    callback.onDownloaded(recordEntity.localServiceDancePath);
                    return;
                }
                return;
            }
        }
        // 下载
        String cacheKey = FileUtils.getShortPathKey(entity.videoUrl);
        // The file name comes from the URL's short key, so one URL always maps to one path, and
        // any old file there is deleted before the download starts.
        String localFilePath = FileUtils.getAppFilesDir(AppLifecycleManager.application, "ai_pic_dance") + "/" + "video" + "_" + cacheKey;
        FileUtils.deleteFile(localFilePath);
        FileDownParam param = new FileDownParam();
        param.setOutPath(localFilePath);
        param.setUrl(entity.videoUrl);
        param.setOnFileWriteCallback(new FileUtils.DownloadListener() {
            @Override
            public final void onFinished(String savedPath) {
                // Reloads the record by task id so the saved path and finish flag are written to
                // the current row.
                ZaltaRelRecordEntity record = ZaltaRelManager.findRecordByTaskId(entity.taskId);
                record.localServiceDancePath = savedPath;
                record.isFinish = true;
                if (DaoMigrationHelper.daoSession == null) {
                    DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
                }
                DaoMigrationHelper.daoSession.zaltaRelRecordDao.update(record);
                DownloadCallback downloadListener = callback;
                if (downloadListener != null) {
                    downloadListener.onDownloaded(savedPath);
                }
            }

            @Override
            public final void onFailed(String errorMsg, FileDownParam downParam) {
                DownloadCallback cb = callback;
                if (cb != null) {
                    // On failure the callback gets the remote URL instead of a local path;
                    // DownloadResultCallback treats that value as meaning no file.
                    cb.onDownloaded(entity.videoUrl);
                }
            }
        });
        FileUtils.startDownload(param);
    }

    /**
     * 上传原图
     */
    public static void uploadOriginalPic(String imagePath, String taskId) {
        // Sends the image as a multipart form together with the encrypted default params, app code
        // and task id; the outcome is not checked and failures are ignored.
        String encrypted = AttributionManager.encryptDefaultParams();
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(imagePath);
        RequestBody requestBody = RequestBody.create(file, MediaType.parse("image/*"));
        multipartBuilder.addFormDataPart("file", file.getName(), requestBody);
        multipartBuilder.addFormDataPart("appCode", "deepvideoai");
        multipartBuilder.addFormDataPart("param", encrypted);
        multipartBuilder.addFormDataPart("taskId", taskId);
        DataService.postEnqueue("https://app.dance-service.example/papp/submitdancetaskoriginalpic", multipartBuilder.build(), new Callback() {
            @Override
            public final void onFailure(Call call, IOException iOException) {
            }

            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                // Reads the response body to the end and discards it.
                response.body().string();
            }
        });
    }

    /**
     * 下载回调
     */
    public interface DownloadCallback {
        /**
         * Receives a local file path on success or the remote video URL on failure, so
         * implementations compare against the URL to tell them apart.
         */
        void onDownloaded(String filePath);
    }

    /**
     * 任务结果监听
     */
    public interface TaskResultListener {
        void onHistoryUpdated(ZaltaRelHistoryEntity entity);
    }
}
