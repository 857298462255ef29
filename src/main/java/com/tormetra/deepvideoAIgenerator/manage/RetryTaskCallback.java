/*
 * Handles the reply to a retry request for a mix-video task. A network failure or a reply code
 * other than 1 shows a retry toast on the current activity and reports the error, including the
 * full reply JSON when a reply arrived. Code 1 resets the stored task's schedule and mix statuses
 * to zero and saves it. It then resets schedule tracking in MixVideoTaskManager and asks the
 * fragment's video view model to reload the task list.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import json.JsonHelper;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.appcompat.widget.AppInit;

import com.tormetra.baselib.db.greendao.DaoMaster;
import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.DbUpgradeHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.ui.fragments.FragmentCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import com.tormetra.baselib.mgr.AppContext;

public final class RetryTaskCallback implements Callback {
    public final VideoDetailEntity videoDetail;
    /**
     * Declared as a MixTaskObserver but always set from a FragmentCallback, which the success path
     * casts back to in order to reach the fragment.
     */
    public final MixVideoTaskManager.MixTaskObserver listener;

    public RetryTaskCallback(VideoDetailEntity videoDetail, FragmentCallback listener) {
        this.videoDetail = videoDetail;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // OkHttp calls back off the UI thread, so the toast is posted to whichever activity is
        // current.
        AppContext.AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppInit.showToast("请检查网络后重试", 0);
            }
        });
        UserManage.reportRequestError("retry_task", e.getMessage());
    }

    @Override
    public void onResponse(Call call, final Response response) {
        try {
            String jsonString = response.body().string();
            Log.d("dev", "retryTask_jsonStr=" + jsonString);
            JsonHelper.JsonObjectWrapper json = JsonHelper.JsonParser.parse(jsonString);
            Integer code = json.getInteger("code");

            // A reply without a code throws on unboxing and is only reported in the catch, with no
            // toast.
            if (code == 1) {
                // 数据库修改
                TaskEntity task = UserManage.getTaskById(videoDetail.taskId);
                // If no local task matches the id, nothing is saved, but the schedule reset and
                // the list reload still run.
                if (task != null) {
                    task.schedule = "0";
                    task.mixStatus = 0;
                    task.mixTaskStatus = 0;
                    // Creates the session from a writable database when none exists yet.
                    if (DaoMigrationHelper.daoSession == null) {
                        Application app = ActivityTracker.getInstance().application;
                        SQLiteDatabase db = new DbUpgradeHelper(app).getWritableDatabase();
                        DaoMigrationHelper.daoSession = new DaoMaster(db).newSession();
                    }
                    DaoMigrationHelper.daoSession.taskEntityDao.update(task);
                }

                MixVideoTaskManager.resetSchedule(task);

                // 更新界面
                ((FragmentCallback) listener).fragment.videoViewModel.listTask(1, "");
            } else {
                AppContext.AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppInit.showToast("请检查网络后重试", 0);
                    }
                });

                // The whole reply JSON is sent as the error detail, not just a message field.
                UserManage.reportRequestErrorDetail("retry_task", jsonString, "&code=0");
            }

        } catch (Exception e) {
            e.printStackTrace();
            UserManage.reportRequestError("retry_task", e.getMessage());
        }
    }
}
