/*
 * Handles the reply to a retry request for a generated-video task in the history view. On code 1
 * it puts the stored task back into a fresh state and saves it: schedule "0", isOver "1", no
 * schedule image, zero retries and slowDecimalPoint off. It then restarts schedule querying
 * through VideoManage and asks historyViewModel to reload history. A network failure or any other
 * code shows a retry toast on the current activity and reports the error, while exceptions are
 * only reported.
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
import com.tormetra.deepvideoAIgenerator.ui.fragments.VideoManageCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import com.tormetra.baselib.mgr.AppContext;

public final class RetryVideoTaskCallback implements Callback {
    public final VideoDetailEntity videoDetail;
    /**
     * Declared as a VideoManage.EmptyCallback but set from a VideoManageCallback, whose fragment
     * the success path reaches by casting back.
     */
    public final VideoManage.EmptyCallback listener;

    public RetryVideoTaskCallback(VideoDetailEntity videoDetail, VideoManageCallback videoManageCallback) {
        this.videoDetail = videoDetail;
        this.listener = videoManageCallback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // OkHttp calls back off the UI thread, so the toast is posted to whichever activity is
        // current.
        AppContext.AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AppInit.showToast("请检查网络后重试", 0);
            }
        });
        UserManage.reportRequestError("retry_task", e.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            String jsonString = response.body().string();
            // The raw reply is logged before parsing, so it is visible even when parsing fails.
            Log.d("dev", "retryTask_jsonStr=" + jsonString);

            JsonHelper.JsonObjectWrapper json = JsonHelper.JsonParser.parse(jsonString);
            Integer code = json.getInteger("code");

            // A reply without a code throws on unboxing and is only reported in the catch, with no
            // toast.
            if (code == 1) {
                TaskEntity task = UserManage.getTaskById(this.videoDetail.taskId);
                if (task != null) {
                    task.schedule = "0";
                    task.isOver = "1";
                    task.scheduleImgUrl = null;
                    task.retryNum = 0;
                    task.slowDecimalPoint = false;

                    // Creates the session from a writable database when none exists yet.
                    if (DaoMigrationHelper.daoSession == null) {
                        Application app = ActivityTracker.getInstance().application;
                        SQLiteDatabase db = new DbUpgradeHelper(app).getWritableDatabase();
                        DaoMigrationHelper.daoSession = new DaoMaster(db).newSession();
                    }

                    DaoMigrationHelper.daoSession.taskEntityDao.update(task);
                }

                // This runs even when no local task was found for the id.
                VideoManage.startScheduleQuery(task);

                ((VideoManageCallback) this.listener).fragment.historyViewModel.loadHistory(0, 1);
            } else {
                AppContext.AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        AppInit.showToast("请检查网络后重试", 0);
                    }
                });
                UserManage.reportRequestErrorDetail("retry_task", jsonString, "&code=0");
            }
        } catch (Exception e) {
            e.printStackTrace();
            UserManage.reportRequestError("retry_task", e.getMessage());
        }
    }
}
