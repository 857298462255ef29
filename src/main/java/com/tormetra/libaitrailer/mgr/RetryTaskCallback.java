/*
 * Handles the HTTP reply to a retry-task request for a video. A network failure or any code other
 * than 1 shows a retry toast on the UI thread and reports the error. On success, the local task
 * row is reset to a fresh state, or created from the video detail if it is absent. Schedule
 * querying then restarts for it, and the owning page's view model reloads through the listener
 * given at construction. Exceptions during handling are only logged and reported.
 */
package com.tormetra.libaitrailer.mgr;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.appcompat.widget.AppInit;

import app.AppLifecycleManager;

import com.tormetra.baselib.db.greendao.DaoMaster;
import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.entities.trailer.TrailerTaskEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.DbUpgradeHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.ui.trailer.TrailerManageListener;

import java.io.IOException;

import json.JsonParser;
import json.JsonObjectWrapper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class RetryTaskCallback implements Callback {

    public final VideoDetailEntity video;
    public final TrailerManage.TaskMarker callback;

    /**
     * The TrailerManageListener is stored as a TaskMarker and cast back later, so the listener's
     * type is fixed by this constructor.
     */
    public RetryTaskCallback( VideoDetailEntity video, TrailerManageListener callback) {

        this.video = video;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException ioException) {

        // The toast is posted to the UI thread because OkHttp delivers failures on a background
        // thread.
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AppInit.showToast("请检查网络后重试", 0);
            }
        });


        UserManage.reportRequestError("retry_task", ioException.getMessage());
    }
    @Override
    public final void onResponse(Call call, Response response) {


        try {
            String jsonStr = response.body().string();

            Log.d("wdc", "retryTask_jsonStr=" +jsonStr);


            JsonObjectWrapper jSONObject = JsonParser.parseObject(jsonStr);

            // A null code throws on unboxing in the comparison below. That lands in the catch
            // block, which shows no toast.
            Integer errCode = jSONObject.getInteger("code");

            if (errCode != 1) {
                AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        AppInit.showToast("请检查网络后重试", 0);
                    }
                });

                // The reported detail carries a fixed code value of 0, not errCode.
                UserManage.reportRequestErrorDetail("retry_task", jsonStr, "&code=" + 0);
                return;
            }

            //更新本地数据库
            TrailerTaskEntity queriedTask = UserManage.getTrailerTaskById(video.taskId);
            if (queriedTask == null) {
                // When the task has no local row, one is built from the video detail instead of
                // updating an existing one.
                queriedTask = TrailerManage.createTaskFromDetail(video);
            } else {

                // These fields are reset so progress restarts from zero. Clearing slowDecimalPoint
                // makes ProgressPoller round its target down to maxImageSize steps.
                queriedTask.setSchedule("0");
                queriedTask.setIsOver("1");
                queriedTask.scheduleImgUrl = null;
                queriedTask.retryNum = 0;
                queriedTask.slowDecimalPoint=false;

                // The shared session is opened lazily if no other caller has created it yet.
                if (DaoMigrationHelper.daoSession == null) {
                    Application application = ActivityTracker.getInstance().application;
                    SQLiteDatabase writableDatabase = new DbUpgradeHelper(application).getWritableDatabase();
                    DaoMigrationHelper.daoSession = new DaoMaster(writableDatabase).newSession();
                }
                DaoMigrationHelper.daoSession.trailerTaskEntityDao.update(queriedTask);


            }
            // Runs for both the new and the updated task, so polling always restarts after a
            // successful retry.
            TrailerManage.restartQuerySchedule(queriedTask);

            // The cast is valid because the constructor accepts only a TrailerManageListener.
            TrailerManageListener pageListener =  (TrailerManageListener) callback;
            pageListener.listener.host.trailerViewModel.loadPage(0,1);


        } catch (Exception e) {
            // Failures here, including database or page-reload errors, show no toast and are only
            // logged and reported.
            e.printStackTrace();
            UserManage.reportRequestError("retry_task", e.getMessage());
        }
    }
}
