/*
 * Tracks storyboard edit tasks in the local greenDAO store and keeps them in step with the server.
 * modifyStoryboard posts an edit and rewrites the task rows for that sort: the new row becomes
 * valid and the previously adopted row is remembered in backTaskId. It then starts
 * queryModifySchedule, which fetches progress, mirrors each image into picture rows and, until
 * status 4, reposts itself through the main-thread handler every three seconds. The handler and
 * the static callback field are shared by all tasks, so polls of every task report to the most
 * recent listener. The finder and state methods read those rows to give each sort's edit state.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import com.tormetra.baselib.utils.PlaybackStats;
import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.widget.PostedTaskRunnable;
import androidx.fragment.app.ActivityAndReportHelpers;

import app.AppLifecycleManager;

import app.ai.model.ImageEditState;
import app.ai.model.ResultCode;

import com.tormetra.baselib.db.greendao.DaoMaster;
import com.tormetra.baselib.entities.QueryModifyScheduleResult;
import com.tormetra.baselib.entities.StoryboardModifyTaskEntity;
import com.tormetra.baselib.entities.StoryboardPictureEntity;
import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.DbUpgradeHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;

import android.support.v4.media.StringJsonHelper;
import android.support.v4.media.AddOrderPresenter;
import android.support.v4.media.PhotoViewListener;
import android.support.v4.media.FormBodyHelper;

import converter.JsonConverter;

import json.JsonObjectWrapper;
import json.JsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.greendao.AbstractDao;

public final class StoryboardModifyManager {

    /**
     * Set by each call to queryModifySchedule or modifyStoryboard; delayed polls and
     * modifyStoryboard responses report here, so a newer call redirects the results of earlier
     * ones.
     */
    public static Contact.GenerateImgCallBack callback;

    /**
     * Runs on the main looper; each message with the poll code carries a task id in obj and starts
     * one progress query for it with the shared callback.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 7031519) {
                queryModifySchedule(ActivityAndReportHelpers.appendAndBuild(new StringBuilder(), msg.obj, ""), callback);
            }
        }
    };

    /**
     * 是否修改过顺序
     */
    public static boolean hasChangeSort(int sort, String taskId) {
        // The video task's changeSorts holds a comma-separated list of sort numbers.
        TaskEntity taskEntity = UserManage.getTaskById(taskId);
        if (TextUtils.isEmpty(taskEntity.changeSorts)) {
            //未修改过顺序
            return false;
        }

        // Padding both sides with commas makes the match whole-number only: for changeSorts
        // "2,11", sort 1 looks for ",1," in ",2,11," and is false, while sort 11 finds ",11," and
        // is true.
        return ("," + taskEntity.changeSorts + ",").contains("," + sort + ",");
    }

    /**
     * 获取图片信息
     */
    public static StoryboardPictureEntity findPictureById(int id) {
        // The shared session is created on first use; every finder here makes the same check
        // before touching a DAO.
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        // All picture rows are loaded and scanned in order; the first one with a matching imgId
        // wins, and null means none matched.
        List<StoryboardPictureEntity> list = DaoMigrationHelper.daoSession.storyboardPictureDao.loadAll();
        for (StoryboardPictureEntity pictureEntity : list) {
            if (pictureEntity.imgId == id) {
                return pictureEntity;
            }
        }
        return null;
    }

    /**
     * 延迟查询
     */
    public static void scheduleQuery(String taskId) {
        if (handler != null) {
            Message message = new Message();
            message.what = 7031519;
            // intern() gives the canonical string instance, and Handler.removeMessages(what,
            // object) matches obj by reference, so the status-4 branch, which also interns, can
            // cancel exactly this task's pending poll.
            message.obj = taskId.intern();
            // The 3 * 1000 ms delay sets the polling interval; a null handler means no poll is
            // scheduled.
            handler.sendMessageDelayed(message, 3 * 1000);
        }
    }

    /**
     * 作废分镜无失败分镜
     */
    public static void invalidateTask(int sort, String videoTaskId) {
        // Reverses modifyStoryboard: the current valid task for this sort is switched off and,
        // when it saved a backTaskId, the task it replaced is marked adopted again.
        StoryboardModifyTaskEntity entity = findValidTaskBySort(sort, videoTaskId);
        if (entity != null) {
            entity.isValid = false;
            DaoMigrationHelper.getDaoSession().storyboardModifyTaskDao.update(entity);

            if (!TextUtils.isEmpty(entity.backTaskId)) {
                StoryboardModifyTaskEntity oldTask = findTaskById(entity.backTaskId);
                if (oldTask != null) {
                    oldTask.isAdopt = true;
                    DaoMigrationHelper.getDaoSession().storyboardModifyTaskDao.update(oldTask);
                }
            }
        }
    }

    /**
     * 查询进度
     */
    public static void queryModifySchedule(String taskId, Contact.GenerateImgCallBack listener) {
        // Stored before anything else, so the polls the handler sends later use this listener too.
        callback = listener;
        //根据taskId 获取保存的数据 modifyType
        StoryboardModifyTaskEntity task = findTaskById(taskId);
        // Without a local row the modifyType for the request is unknown; all pending messages on
        // the handler are dropped, including polls of other tasks, and the listener is not called.
        if (task == null) {
            //错误
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            return;
        }

        // The query string carries the task id and the stored row's modifyType.
        String url = StringJsonHelper.concatTwo("https://api.example/papp/ai_video/query_modify_schedule",
                FormBodyHelper.buildStringBuilder("?taskId=", taskId, "&modifyType=").append(task.modifyType).toString());


        DataService.getEnqueue(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("appdev", "查询进度: error：" + e);
                UserManage.reportRequestError("query_modify_schedule", e.getMessage());
                // A network failure reschedules the poll before telling the listener, so polling
                // goes on after the NetworkError callback.
                scheduleQuery(taskId);
                if (listener != null) {
                    listener.onFailure(ResultCode.NetworkError.code, "/papp/ai_video/query_modify_schedule");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody responseBody = response.body();
                    String resultContent = responseBody.string();
                    JsonObjectWrapper jsonObject = JsonUtil.parse(resultContent);
                    Integer code = jsonObject.getInteger("code");
                    // A response without code makes the unboxing in this comparison throw, and the
                    // catch block handles that like any other failure by polling again.
                    if (code == 1) {
                        String result = jsonObject.getString("result");
                        // result is a JSON string field converted into the schedule result; a null
                        // conversion counts as a failure and is retried.
                        QueryModifyScheduleResult scheduleResult = new JsonConverter().fromJson(QueryModifyScheduleResult.class, result);
                        if (scheduleResult == null) {
                            scheduleQuery(taskId);
                            UserManage.reportRequestError("query_modify_schedule", resultContent);
                            if (listener != null) {
                                listener.onFailure(ResultCode.Failure.code, "/papp/ai_video/query_modify_schedule");
                            }
                            return;
                        }
                        // Picture rows come from the local table filtered by this task; an empty
                        // list means this is the first response that stores images.
                        ArrayList<StoryboardPictureEntity> pictureList = listPicturesByTask(taskId);
                        List<QueryModifyScheduleResult.ImgItemBean> imgList = scheduleResult.getImgList();
                        if (pictureList.size() == 0) {
                            // First response: one row is inserted per server image, with the id
                            // converted by PlaybackStats.toInt and modifyType taken from the
                            // schedule result.
                            for (QueryModifyScheduleResult.ImgItemBean bean : imgList) {
                                StoryboardPictureEntity storyboardPictureEntity = new StoryboardPictureEntity();
                                storyboardPictureEntity.storyboardTaskId = taskId;
                                storyboardPictureEntity.imgId = PlaybackStats.toInt(bean.id);
                                storyboardPictureEntity.imgUrl = bean.imgUrl;
                                storyboardPictureEntity.status = bean.status;
                                storyboardPictureEntity.description = bean.description;
                                storyboardPictureEntity.modifyType = scheduleResult.modifyType;

                                if (DaoMigrationHelper.daoSession == null) {
                                    SQLiteDatabase db = new DbUpgradeHelper(ActivityTracker.getInstance().application).getWritableDatabase();
                                    DaoMigrationHelper.daoSession = new DaoMaster(db).newSession();
                                }
                                // If the finders have not already created the session, it is
                                // created here through DbUpgradeHelper and DaoMaster.
                                DaoMigrationHelper.daoSession.storyboardPictureDao.insert(storyboardPictureEntity);
                            }
                        } else {
                            // Later responses only update rows whose imgId matches a server image;
                            // server images without a row are not inserted, and rows without a
                            // match keep their old values.
                            for (StoryboardPictureEntity item : pictureList) {
                                int id = item.imgId;
                                QueryModifyScheduleResult.ImgItemBean imgItem = null;
                                for (QueryModifyScheduleResult.ImgItemBean itemBean : scheduleResult.imgList) {
                                    if (id == PlaybackStats.toInt(itemBean.id)) {
                                        imgItem = itemBean;
                                        break;
                                    }
                                }
                                if (imgItem != null) {
                                    item.imgUrl = imgItem.imgUrl;
                                    item.status = imgItem.status;
                                    item.description = imgItem.description;
                                    item.modifyType = scheduleResult.modifyType;

                                    if (DaoMigrationHelper.daoSession == null) {
                                        SQLiteDatabase db = new DbUpgradeHelper(ActivityTracker.getInstance().application).getWritableDatabase();
                                        DaoMigrationHelper.daoSession = new DaoMaster(db).newSession();
                                    }
                                    DaoMigrationHelper.daoSession.storyboardPictureDao.update(item);
                                }
                            }
                        }


                        // Status 4 ends the task. Pending polls for this task are cleared and the
                        // listener gets finished = true. Any other status polls again and reports
                        // finished = false.
                        if (scheduleResult.status == 4) {
                            if (handler != null) {
                                // Only this task's pending poll is removed, because the object
                                // passed is the same interned task id used when scheduling.
                                handler.removeMessages(7031519, taskId.intern());
                            }

                            // For modifyType 2, only the first image decides the outcome. Status 2
                            // or 3 leaves the task neither valid nor adopted and posts a PostedTaskRunnable
                            // built from 22 and the result to the handler. Status 4 marks it
                            // adopted.
                            if (scheduleResult.modifyType == 2) {
                                // imgList.get(0) throws when the list is empty; the catch block
                                // then schedules another poll and reports Failure, even though
                                // polling was just cancelled.
                                if (scheduleResult.imgList.get(0).status == 2 || scheduleResult.imgList.get(0).status == 3) {
                                    //作废已采用
                                    StoryboardModifyTaskEntity entity = findTaskById(taskId);
                                    if (entity != null) {
                                        entity.isValid = false;
                                        entity.isAdopt = false;

                                        if (DaoMigrationHelper.daoSession == null) {
                                            SQLiteDatabase db = new DbUpgradeHelper(ActivityTracker.getInstance().application).getWritableDatabase();
                                            DaoMigrationHelper.daoSession = new DaoMaster(db).newSession();
                                        }
                                        DaoMigrationHelper.daoSession.storyboardModifyTaskDao.update(entity);
                                        // The post sits inside the null check, so a missing row
                                        // sends nothing to the handler.
                                        handler.post(new PostedTaskRunnable(22, scheduleResult));
                                    }
                                }
                                if (scheduleResult.imgList.get(0).status == 4) {
                                    //采用
                                    StoryboardModifyTaskEntity entity = findTaskById(taskId);
                                    if (entity != null) {
                                        // Both outcomes clear isValid; they differ only in
                                        // isAdopt.
                                        entity.isValid = false;
                                        entity.isAdopt = true;
                                        if (DaoMigrationHelper.daoSession == null) {
                                            SQLiteDatabase db = new DbUpgradeHelper(ActivityTracker.getInstance().application).getWritableDatabase();
                                            DaoMigrationHelper.daoSession = new DaoMaster(db).newSession();
                                        }
                                        DaoMigrationHelper.daoSession.storyboardModifyTaskDao.update(entity);
                                    }
                                }
                            }

                            Objects.toString(listener);
                            if (listener != null) {
                                // task is the row read at the start of this query, so for
                                // modifyType 2 it still holds the flags from before the updates
                                // above; imgList is the server's list, not the stored rows.
                                listener.onQueryProgressSuccess(true, task, imgList);
                            }

                        } else {
                            //继续循环查询
                            Objects.toString(listener);
                            scheduleQuery(taskId);
                            if (listener != null) {
                                listener.onQueryProgressSuccess(false, task, imgList);
                            }
                        }
                    } else {
                        //错误
                        scheduleQuery(taskId);
                        String errorDetail = "&code=0";
                        // A code other than 1 is reported with the raw body and retried in the
                        // same way as a network failure.
                        UserManage.reportRequestErrorDetail("query_modify_schedule", resultContent, errorDetail);
                        if (listener != null) {
                            listener.onFailure(ResultCode.Failure.code, "/papp/ai_video/query_modify_schedule");
                        }
                    }
                } catch (Exception e) {
                    UserManage.reportRequestError("query_modify_schedule", e.getMessage());
                    // Parse errors, a null body and bad data in the loops all end here, and each
                    // one schedules another poll.
                    scheduleQuery(taskId);
                    if (listener != null) {
                        listener.onFailure(ResultCode.Failure.code, "/papp/ai_video/query_modify_schedule");
                    }
                }
            }
        });
    }

    /**
     * 可用分镜的顺序
     */
    public static int getValidSort(String videoTaskId) {
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        // Rows of this video are gathered in load order, and the sort of the first valid one is
        // returned.
        List<StoryboardModifyTaskEntity> list = DaoMigrationHelper.daoSession.storyboardModifyTaskDao.loadAll();
        ArrayList<StoryboardModifyTaskEntity> tasks = new ArrayList<>();
        for (StoryboardModifyTaskEntity task : list) {
            if (!TextUtils.isEmpty(task.videoTaskId) && task.videoTaskId.equals(videoTaskId)) {
                tasks.add(task);
            }
        }

        // 0 is returned both when no row of this video is valid and when the valid row's sort is
        // itself 0.
        if (tasks.size() == 0) {
            return 0;
        }

        for (StoryboardModifyTaskEntity task : tasks) {
            if (task.isValid) {
                return task.storyboardSort;
            }
        }

        return 0;
    }

    /**
     * 修改分镜
     *
     * @param videoTaskId 视频taskId
     * @param sort        分镜编号 0，1等，数值
     * @param requestType 重新生成还是再来一版
     * @param description 提示词
     */
    public static void modifyStoryboard(String videoTaskId, int sort, int requestType, String description, Contact.GenerateImgCallBack listener) {
        // The listener is stored in the shared field, and the responses below read that field
        // rather than the parameter.
        callback = listener;
        String url = "https://api.example/papp/ai_video/modify_storyboard";
        // Form fields: encrypted context params, the app code, modifyType 1 with one image, the
        // sort, the video task id sent as taskId, requestType sent as type, and the prompt.
        DataService.postEnqueue(url, FormBodyHelper.buildFormBody("acsparam", AttributionManager.encryptContextParams(AppLifecycleManager.application),
                "appCode", "deepvideoai").add("modifyType", String.valueOf(1)).add("imgNum", String.valueOf(1))
                .add("sort", String.valueOf(sort)).add("taskId", String.valueOf(videoTaskId)).add("type", String.valueOf(requestType))
                .add("description", description).build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // When the edit request fails on the network, the error is reported and passed on;
                // no row is written and no polling starts.
                UserManage.reportRequestError("modify_storyboard", e.getMessage());
                if (callback != null) {
                    callback.onFailure(ResultCode.NetworkError.code, "/papp/ai_video/modify_storyboard");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody responseBody = response.body();
                    String resultContent = responseBody.string();
                    JsonObjectWrapper jsonObject = JsonUtil.parse(resultContent);
                    Integer code = jsonObject.getInteger("code");
                    if (code == 1) {
                        //成功
                        JsonObjectWrapper result = jsonObject.getObject("result");
                        // This taskId is the new edit task created by the server, not the video
                        // task id.
                        String taskId = result.getString("taskId");
                        if (DaoMigrationHelper.daoSession == null) {
                            SQLiteDatabase db = new DbUpgradeHelper(ActivityTracker.getInstance().application).getWritableDatabase();
                            DaoMigrationHelper.daoSession = new DaoMaster(db).newSession();
                        }
                        AbstractDao<StoryboardModifyTaskEntity, Long> modifyTaskDao = DaoMigrationHelper.daoSession.storyboardModifyTaskDao;
                        // At most one valid task per sort and video is kept, so the previous one
                        // is switched off before the new row is added.
                        StoryboardModifyTaskEntity valid = findValidTaskBySort(sort, videoTaskId);
                        if (valid != null && valid.isValid) {
                            valid.isValid = false;
                            modifyTaskDao.update(valid);
                        }
                        // The adopted task, if any, loses isAdopt, and its id is saved in
                        // backTaskId so that invalidateTask can restore it.
                        StoryboardModifyTaskEntity task = findAdoptedTask(sort, videoTaskId);
                        StoryboardModifyTaskEntity tempTask = new StoryboardModifyTaskEntity();
                        tempTask.taskId = taskId;
                        tempTask.storyboardSort = sort;
                        tempTask.isValid = true;
                        tempTask.videoId = 0L;
                        tempTask.videoTaskId = videoTaskId;
                        tempTask.requestType = requestType;
                        tempTask.modifyType = 1;
                        if (task != null) {
                            //存起来，作废时恢复为已采用
                            tempTask.backTaskId = task.taskId;
                            task.isAdopt = false;
                            modifyTaskDao.update(task);
                        }
                        // The new row starts valid and not adopted, with modifyType 1 and videoId
                        // 0; it must be inserted before queryModifySchedule, which returns early
                        // when it finds no row for the id.
                        modifyTaskDao.insert(tempTask);
                        if (callback != null) {
                            callback.onGenerateSuccess(sort, tempTask.modifyType);
                        }
                        // The first progress query runs at once; later ones come through
                        // scheduleQuery.
                        queryModifySchedule(taskId, callback);
                    } else {
                        //异常
                        String msg = jsonObject.getString("msg");
                        if (!TextUtils.isEmpty(msg)) {
                            // The server message is shown as a toast on the current activity's UI
                            // thread, and the failure is still reported and passed to the
                            // callback.
                            Activity activity = AppLifecycleManager.getCurrentActivity();
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(AppLifecycleManager.getCurrentActivity(), msg, Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                        String errorDetail = "&code=0";
                        UserManage.reportRequestErrorDetail("modify_storyboard", resultContent, errorDetail);
                        if (callback != null) {
                            callback.onFailure(ResultCode.Failure.code, "/papp/ai_video/modify_storyboard");
                        }
                    }
                } catch (Exception e) {
                    //异常
                    UserManage.reportRequestError("modify_storyboard", e.getMessage());
                    if (callback != null) {
                        callback.onFailure(ResultCode.Failure.code, "/papp/ai_video/modify_storyboard");
                    }
                }
            }
        });
    }

    /**
     * 返回第一个可用的分镜任务
     */
    public static StoryboardModifyTaskEntity findValidTask() {
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        // Returns the first valid task across all videos and sorts, in load order, or null when
        // none is valid.
        List<StoryboardModifyTaskEntity> list = DaoMigrationHelper.daoSession.storyboardModifyTaskDao.loadAll();

        for (StoryboardModifyTaskEntity task : list) {
            if (task.isValid) {
                return task;
            }
        }

        return null;
    }

    /**
     * 根据sort、videoTaskId获取已采用的分镜任务数据
     */
    public static StoryboardModifyTaskEntity findAdoptedTask(int sort, String videoTaskId) {
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        List<StoryboardModifyTaskEntity> list = DaoMigrationHelper.daoSession.storyboardModifyTaskDao.loadAll();

        for (StoryboardModifyTaskEntity task : list) {
            // A match needs isAdopt, a non-empty equal videoTaskId and the same sort; the first
            // match in load order is returned.
            if (task.isAdopt && !TextUtils.isEmpty(task.videoTaskId) && task.videoTaskId.equals(videoTaskId) && task.storyboardSort == sort) {
                return task;
            }
        }

        return null;
    }

    /**
     * 判断所有图片是否都生成完毕
     */
    public static boolean allPicturesReady(String taskId) {
        ArrayList<StoryboardPictureEntity> list = listPicturesByTask(taskId);
        for (StoryboardPictureEntity pictureEntity : list) {
            // Status 1 is the only value treated as still generating; an unknown task, or one
            // without picture rows, yields an empty list and therefore true.
            if (pictureEntity.status == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取分镜修改分镜状态
     */
    public static int getModifyState(int sort, String videoTaskId) {
        // An adopted task wins over a valid one. Adopted with modifyType 1 gives Adjusted; with
        // another type it gives Adjusted if the sort was reordered, otherwise KL_Adjusted.
        StoryboardModifyTaskEntity adoptedTask = findAdoptedTask(sort, videoTaskId);
        if (adoptedTask != null) {
            if (adoptedTask.modifyType == 1) {
                return ImageEditState.Adjusted.id;
            } else {
                // hasChangeSort receives the video task id here, which it looks up with
                // UserManage.getTaskById.
                if (hasChangeSort(sort, videoTaskId)) {
                    return ImageEditState.Adjusted.id;
                } else {
                    return ImageEditState.KL_Adjusted.id;
                }
            }
        } else {
            // With no adopted task, a valid type-1 task gives ChoosePic once no picture is at
            // status 1 and Generating before that; a valid task of another type gives
            // KL_Generating; no task gives Default.
            StoryboardModifyTaskEntity validTask = findValidTaskBySort(sort, videoTaskId);
            if (validTask != null) {
                if (validTask.modifyType == 1) {
                    boolean allReady = allPicturesReady(validTask.taskId);
                    if (allReady) {
                        return ImageEditState.ChoosePic.id;
                    } else {
                        return ImageEditState.Generating.id;
                    }
                } else {
                    return ImageEditState.KL_Generating.id;
                }
            } else {
                return ImageEditState.Default.id;
            }
        }
    }

    /**
     * 获取分镜修改任务
     */
    public static StoryboardModifyTaskEntity findTaskById(String taskId) {
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        List<StoryboardModifyTaskEntity> list = DaoMigrationHelper.daoSession.storyboardModifyTaskDao.loadAll();

        for (StoryboardModifyTaskEntity task : list) {
            // Returns the first row whose stored taskId equals the argument, or null when the id
            // is unknown.
            if (task.taskId.equals(taskId)) {
                return task;
            }
        }

        return null;
    }

    /**
     * 根据sort、videoTaskId获取有效的分镜任务数据
     */
    public static StoryboardModifyTaskEntity findValidTaskBySort(int sort, String videoTaskId) {
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        List<StoryboardModifyTaskEntity> list = DaoMigrationHelper.daoSession.storyboardModifyTaskDao.loadAll();

        for (StoryboardModifyTaskEntity task : list) {
            // Same match as findAdoptedTask, but on isValid instead of isAdopt.
            if (task.isValid && !TextUtils.isEmpty(task.videoTaskId) && task.videoTaskId.equals(videoTaskId) && task.storyboardSort == sort) {
                return task;
            }
        }
        return null;
    }

    /**
     * 获取子taskId taskId下所有生成图片结果
     */
    public static ArrayList<StoryboardPictureEntity> listPicturesByTask(String taskId) {
        ArrayList<StoryboardPictureEntity> result = new ArrayList<>();
        StoryboardModifyTaskEntity storyboardModifyTaskEntity = findTaskById(taskId);
        // An unknown task id gives an empty list, never null.
        if (storyboardModifyTaskEntity == null) {
            result.size();
            return result;
        }
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        List<StoryboardPictureEntity> list = DaoMigrationHelper.daoSession.storyboardPictureDao.loadAll();
        for (StoryboardPictureEntity pictureEntity : list) {
            // Rows are matched on storyboardTaskId against the stored task's taskId, which is the
            // edit task id passed in.
            if (pictureEntity.storyboardTaskId.equals(storyboardModifyTaskEntity.taskId)) {
                result.add(pictureEntity);
            }
        }

        result.size();
        return result;
    }
}
