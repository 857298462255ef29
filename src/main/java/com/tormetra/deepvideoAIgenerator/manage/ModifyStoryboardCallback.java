/*
 * Handles the server reply to a storyboard-modify request. On success it records the new modify
 * task in the local database, marks the previous valid record as no longer valid, and moves the
 * adopted flag onto the new request. It then notifies the shared StoryboardModifyManager.callback
 * and starts polling the new task's progress. Every failure path reports the error and passes a
 * result code with the endpoint path to that same callback, and it skips the callback when it is
 * null.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import json.JsonObjectWrapper;
import json.JsonParser;
import app.AppLifecycleManager;
import app.ai.model.ResultCode;

import com.tormetra.baselib.db.greendao.DaoMaster;
import com.tormetra.baselib.entities.StoryboardModifyTaskEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.DbUpgradeHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.greendao.AbstractDao;

/**
 * Each instance is bound to one video task and one storyboard position, and it is handed to OkHttp
 * as the response callback for a single request.
 */
public final class ModifyStoryboardCallback implements Callback {

    /**
     * These two values are the lookup key for the earlier records of this storyboard frame, and
     * they are copied onto the newly inserted record.
     */
    public final String videoTaskId;
    public final int storyboardSort;

    public ModifyStoryboardCallback(String taskId, int sort) {
        this.videoTaskId = taskId;
        this.storyboardSort = sort;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // A transport-level failure is reported under the "modify_storyboard" tag and reaches the
        // listener as NetworkError rather than Failure.
        UserManage.reportRequestError("modify_storyboard", e.getMessage());
        Contact.GenerateImgCallBack callback = StoryboardModifyManager.callback;
        if (callback != null) {
            callback.onFailure(ResultCode.NetworkError.code, "/papp/ai_video/modify_storyboard");
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            String responseStr = response.body().string();
            JsonObjectWrapper jb = JsonParser.parse(responseStr);
            // Only code 1 counts as success; any other value, including a missing field if
            // getInteger tolerates one, goes to the else branch.
            int code = jb.getInteger("code");
            if (code == 1) {
                JsonObjectWrapper result = jb.getObject("result");
                String taskId = result.getString("taskId");
                // The shared dao session is opened lazily here, so the DAO is usable even if
                // nothing else has created the session before this response arrives.
                if (DaoMigrationHelper.daoSession == null) {
                    Application application = ActivityTracker.getInstance().application;
                    SQLiteDatabase writableDatabase = new DbUpgradeHelper(application).getWritableDatabase();
                    DaoMigrationHelper.daoSession = new DaoMaster(writableDatabase).newSession();
                }
                AbstractDao modifyDao = DaoMigrationHelper.daoSession.storyboardModifyTaskEntityDao;
                //将上次存储状态置为无效
                StoryboardModifyTaskEntity lastTask = StoryboardModifyManager.findValidTaskBySort(storyboardSort, videoTaskId);
                // Invalidating the old record before the insert leaves the new record as the only
                // valid one for this sort and video task.
                if(lastTask != null && lastTask.isValid) {
                    lastTask.isValid = false;
                    modifyDao.update(lastTask);
                }
                //查找已采纳的图
                StoryboardModifyTaskEntity backTask = StoryboardModifyManager.findAdoptedTask(storyboardSort, videoTaskId);
                StoryboardModifyTaskEntity requestTask = new StoryboardModifyTaskEntity();
                requestTask.taskId = taskId;
                requestTask.storyboardSort = storyboardSort;
                requestTask.isValid = true;
                requestTask.videoId = 0L;
                requestTask.requestType = 1;
                requestTask.videoTaskId = videoTaskId;
                requestTask.modifyType = 2;
                // The new record keeps the adopted record's taskId in backTaskId, which links it
                // to the image that was in use before the modification.
                if(backTask != null) {
                    requestTask.backTaskId = backTask.taskId;
                    //将已采纳置为false
                    backTask.isAdopt = false;
                    modifyDao.update(backTask);
                }
                // The insert comes after both updates, so the lookups above could not have
                // returned the new record itself.
                modifyDao.insert(requestTask);
                Contact.GenerateImgCallBack callback = StoryboardModifyManager.callback;
                if (callback != null) {
                    // The listener receives the modifyType just assigned, which is 2 on this path.
                    callback.onGenerateSuccess(storyboardSort, requestTask.modifyType);
                }
                // Polling uses the taskId the server returned, not videoTaskId, and it receives
                // whatever callback is registered at this moment.
                StoryboardModifyManager.queryModifySchedule(taskId, StoryboardModifyManager.callback);
            } else {
                String msg = jb.getString("msg");
                // The server message is toasted on the current activity's UI thread only when it
                // is non-empty; the failure callback below still fires either way.
                if (!TextUtils.isEmpty(msg)) {
                    AppLifecycleManager.getCurrentActivity().runOnUiThread(new ServerMessageToastRunnable(msg));
                }
                // The detail report carries the raw response body and appends the literal
                // "&code=0" suffix.
                UserManage.reportRequestErrorDetail("modify_storyboard", responseStr, "&code=" + 0);
                Contact.GenerateImgCallBack callback = StoryboardModifyManager.callback;
                if (callback != null) {
                    callback.onFailure(ResultCode.Failure.code, "/papp/ai_video/modify_storyboard");
                }
            }
        } catch (Exception e) {
            UserManage.reportRequestError("modify_storyboard", e.getMessage());
            Contact.GenerateImgCallBack callback = StoryboardModifyManager.callback;
            if (callback != null) {
                callback.onFailure(ResultCode.Failure.code, "/papp/ai_video/modify_storyboard");
            }
        }
    }
}
