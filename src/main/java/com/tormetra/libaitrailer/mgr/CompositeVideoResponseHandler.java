/*
 * Handles the HTTP reply to a composite-video request. It records the resulting new task locally,
 * starts progress polling for it and reports the outcome to an optional callback. A reply with
 * code 1 inserts a new task row that inherits script details from the source task. It then
 * restarts schedule querying and calls onSuccess. Any other code, a network error or any exception
 * ends in onFailure and an error report. Server messages are shown on the UI thread as a popup or
 * a toast.
 */
package com.tormetra.libaitrailer.mgr;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.app.Activity;
import android.widget.Toast;

import com.tormetra.baselib.db.greendao.DaoMaster;
import com.tormetra.baselib.entities.trailer.TrailerTaskEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.DbUpgradeHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.deepvideoAIgenerator.manage.BoardBornReminderManager;
import com.tormetra.deepvideoAIgenerator.pop.PopBoardVideoBornReminder;
import com.tormetra.libaitrailer.ui.TrailerBoardCallback;

import app.AppLifecycleManager;
import app.ai.model.ResultCode;

import java.io.IOException;

import json.JsonParser;
import json.JsonObjectWrapper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class CompositeVideoResponseHandler implements Callback {

    public final Contact.CompositeVideoCallBack callback;
    public final String sourceTaskId;


    /**
     * The TrailerBoardCallback argument is stored as a Contact.CompositeVideoCallBack. A null
     * callback is allowed, and every call on it is guarded.
     */
    public CompositeVideoResponseHandler(TrailerBoardCallback callback,String taskId) {
        this.callback = callback;
        this.sourceTaskId = taskId;
    }

    @Override
    public final void onFailure(Call call, IOException ioException) {

        String msg = ioException.getMessage();
        if (callback != null) { // in case of NPE
            // A transport failure is reported to the callback as NetworkError, unlike the Failure
            // code used for bad replies below.
            callback.onFailure(ResultCode.NetworkError.code);
        }
        UserManage.reportRequestError("composite_video", ioException.getMessage());

    }

    @Override
    public final void onResponse(Call call, Response response) {


        try {
            // The whole body is read into memory once. Any read or parse error falls through to
            // the catch block.
            String jsonStr = response.body().string();

            JsonObjectWrapper jsonObject = JsonParser.parseObject(jsonStr);

            // The Integer is unboxed in the comparison below, so a null code throws there and is
            // handled by the catch block as a Failure.
            Integer errCode = jsonObject.getInteger("code");

            //成功
            if (errCode == 1) {
                JsonObjectWrapper resultObj = jsonObject.getObject("result");
                String taskId = resultObj.getString("taskId");

                //在数据库中插入新记录
                TrailerTaskEntity queriedSourceTask = UserManage.getTrailerTaskById(sourceTaskId);
                // The new row starts at schedule "0". Title, video type and script content are
                // copied only when the source task exists locally; otherwise they stay unset.
                TrailerTaskEntity newTaskEntity = new TrailerTaskEntity();
                newTaskEntity.setTaskID(taskId);
                newTaskEntity.setSchedule("0");
                if (queriedSourceTask != null) {
                    newTaskEntity.setScriptTitle(queriedSourceTask.getScriptTitle());
                    newTaskEntity.setVideoTypeId(queriedSourceTask.getVideoTypeId());
                    newTaskEntity.setScriptContent(queriedSourceTask.getScriptContent());
                }
                // The shared static session is opened lazily with a writable database the first
                // time any caller needs it. Later callers reuse it.
                if (DaoMigrationHelper.daoSession == null) {
                    Application application = ActivityTracker.getInstance().application;
                    SQLiteDatabase writableDatabase = new DbUpgradeHelper(application).getWritableDatabase();
                    DaoMigrationHelper.daoSession = new DaoMaster(writableDatabase).newSession();
                }
                DaoMigrationHelper.daoSession.trailerTaskEntityDao.insert(newTaskEntity);

                //开始任务查询
                TrailerTaskEntity queriedSubTask = UserManage.getTrailerTaskById(taskId);
                // The row is read back by its new id after the insert, so polling starts from the
                // stored entity rather than the local object.
                TrailerManage.restartQuerySchedule(queriedSubTask);
                TrailerManage.checkInProgress = true;

                if (callback != null) { // in case of NPE
                    callback.onSuccess(taskId);
                }

                //日志上报
                UserManage.reportAction(AppLifecycleManager.application, "makeVideo", "&start=1&method=composite_video");
            } else {


                //拉起其他任务失败

                String msg =  jsonObject.getString("msg");
                // An empty message skips any UI, but the error is still reported and onFailure
                // still runs.
                if (!TextUtils.isEmpty(msg)) {
                    // OkHttp runs this callback off the main thread, so popups and toasts must be
                    // posted to the UI thread.
                    AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            // A message starting with this prefix shows the reminder popup instead
                            // of a plain toast.
                            if (msg.startsWith("当前存在进行中的任务")) {
                                IApplication iapp = (IApplication) AppNavigator.getInstance().host;
                                BoardBornReminderManager instance = BoardBornReminderManager.getInstance();
                                Activity act = AppLifecycleManager.getCurrentActivity();
                                PopBoardVideoBornReminder pop = new PopBoardVideoBornReminder(act);
                                pop.showPopupWindow();
                            } else {
                                Toast.makeText(AppLifecycleManager.getCurrentActivity(), msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

                //日志上报
                UserManage.reportRequestErrorDetail("composite_video", jsonStr, "&code=" + errCode+"&method=composite_video");
                if (callback != null) { // in case of NPE
                    callback.onFailure(ResultCode.Failure.code);
                }
            }




        } catch (Exception e) {
            // This block also catches exceptions thrown after the insert, including from onSuccess
            // or reporting. In that case a callback that already got onSuccess also receives
            // onFailure.
            e.printStackTrace();
            //日志上报
            UserManage.reportRequestError("composite_video", e.getMessage());
            if (callback != null) { // in case of NPE
                callback.onFailure(ResultCode.Failure.code);
            }
        }
    }
}
